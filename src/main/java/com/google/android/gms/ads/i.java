/*
 * Static methods that pass their arguments on to the object returned by agv.a(); the two-argument
 * a passes a null holder, and the nested holder a only exposes its private agx field to the outer
 * class.
 */
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.reward.b;
import com.google.android.gms.internal.agv;
import com.google.android.gms.internal.agx;

public class i {
    @Deprecated
    public static void a(Context context, String str, a holder) {
        agv.a().a(context, str, holder == null ? null : holder.a());
    }

    public static void a(Context context, String str) {
        a(context, str, null);
    }

    public static b a(Context context) {
        return agv.a().a(context);
    }

    public static final class a {
        private agx a;

        final agx a() {
            return this.a;
        }
    }
}
