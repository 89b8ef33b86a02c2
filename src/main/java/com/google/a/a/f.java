package com.google.a.a;

import java.util.Arrays;

public final class f {
    public static a_2 a(Object obj) {
        return new a_2(obj.getClass().getSimpleName());
    }

    public static final class a_2 {
        private final a_3 c = new a_3();
        private final String b;
        private a_3 d = this.c;
        public boolean a = false;

        static final class a_3 {
            String a;

            a_3 c;
            Object b;

            private a_3() { }
        }

        private a_2(String str) {
            this.b = j.a(str);
        }

        private a_3 a() {
            a_3 holder = new a_3();
            a_3 tail = this.d;
            tail.c = holder;
            this.d = holder;
            return holder;
        }

        public final a_2 a(String str, Object obj) {
            a_3 holder = a();
            holder.b = obj;
            holder.a = j.a(str);
            return this;
        }

        public final a_2 a(String str, boolean value) {
            return a(str, String.valueOf(value));
        }

        public final a_2 a(String str, long value) {
            return a(str, String.valueOf(value));
        }

        @Override
        public final String toString() {
            boolean omitNulls = this.a;
            StringBuilder builder = new StringBuilder(32);
            builder.append(this.b);
            builder.append('{');
            String str = "";
            for (a_3 valueHolder = this.c.c; valueHolder != null; valueHolder = valueHolder.c) {
                Object obj = valueHolder.b;
                if (!omitNulls || obj != null) {
                    builder.append(str);
                    str = ", ";
                    if (valueHolder.a != null) {
                        builder.append(valueHolder.a);
                        builder.append('=');
                    }
                    if (obj == null || !obj.getClass().isArray()) {
                        builder.append(obj);
                    } else {
                        String deepToString = Arrays.deepToString(new Object[]{obj});
                        builder.append(deepToString, 1, deepToString.length() - 1);
                    }
                }
            }
            return builder.append('}').toString();
        }
    }

}
