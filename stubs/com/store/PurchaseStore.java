// Stand-in for the app store's answer whether this copy was bought: it answers unpaid. Only a
// test's own call of setPaid changes that.
package com.store;

import android.content.Context;

public final class PurchaseStore {
    private static boolean paid;

    private PurchaseStore() {
    }

    public static boolean isPaid(Context context, String packageName) {
        return paid;
    }

    public static void setPaid(boolean value) {
        paid = value;
    }
}
