// Stand-in for the push-notification service's start-up builder: its settings are ignored and a() starts nothing.
package com.onesignal;

import android.content.Context;

public class pa {
    public static a_2 c(Context context) {
        return new a_2();
    }

    public static class a_2 {
        public a_2 a(h display) {
            return this;
        }

        public a_2 a(boolean flag) {
            return this;
        }

        public void a() {}
    }

    public enum h { Notification }
}
