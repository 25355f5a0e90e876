/*
 * Steps the selection one object back with -1; the base onClick then resyncs the bars.
 */
package com.syromex.new_.angrybirds;

/** Selects the previous object. */
final class PrevButtonListener extends EditButtonListener {
    PrevButtonListener(Preview preview) {
        super(preview);
    }

    @Override
    void apply() {
        preview.engine.selectNext(-1);
    }
}
