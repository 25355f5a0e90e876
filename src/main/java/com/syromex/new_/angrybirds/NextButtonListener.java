/*
 * Moves the selection one object forward; the base onClick then resyncs the bars.
 */
package com.syromex.new_.angrybirds;

/** Selects the next object. */
final class NextButtonListener extends EditButtonListener {
    NextButtonListener(Preview preview) {
        super(preview);
    }

    @Override
    void apply() {
        preview.engine.selectNext(1);
    }
}
