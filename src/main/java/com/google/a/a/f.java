/*
 * Builds strings of the form ClassName{name=value, ...} from named values added in a chain of
 * calls. Entries sit in a singly linked list behind an empty head node and are appended at the
 * tail, so toString prints them in insertion order.
 */
package com.google.a.a;

import static com.google.common.base.Preconditions.checkNotNull;

import java.util.Arrays;

public final class f {
    public static ToStringHelper toStringHelper(Object obj) {
        return new ToStringHelper(obj.getClass().getSimpleName());
    }

    public static final class ToStringHelper {
        /**
         * Empty sentinel: real entries start at holderHead.next, so appending never needs a null
         * check.
         */
        private final ValueHolder holderHead = new ValueHolder();
        private final String className;
        private ValueHolder holderTail = this.holderHead;
        /**
         * When true, toString skips entries whose value is null.
         */
        public boolean omitNullValues = false;

        static final class ValueHolder {
            String name;

            ValueHolder next;
            Object value;

            private ValueHolder() { }
        }

        private ToStringHelper(String str) {
            this.className = checkNotNull(str);
        }

        private ValueHolder addHolder() {
            ValueHolder holder = new ValueHolder();
            this.holderTail.next = holder;
            this.holderTail = holder;
            return holder;
        }

        public final ToStringHelper add(String str, Object obj) {
            ValueHolder holder = addHolder();
            holder.value = obj;
            holder.name = checkNotNull(str);
            return this;
        }

        public final ToStringHelper add(String str, boolean value) {
            // Primitives are stored as their String form, so omitNullValues never drops them.
            return add(str, String.valueOf(value));
        }

        public final ToStringHelper add(String str, long value) {
            return add(str, String.valueOf(value));
        }

        @Override
        public final String toString() {
            StringBuilder builder = new StringBuilder(32);
            builder.append(this.className);
            builder.append('{');
            String str = "";
            // Example: add("a", 1L).add("b", null) gives Foo{a=1, b=null}, or Foo{a=1} with
            // omitNullValues set; the separator is empty before the first printed entry.
            for (ValueHolder valueHolder = this.holderHead.next; valueHolder != null; valueHolder = valueHolder.next) {
                Object obj = valueHolder.value;
                if (!omitNullValues || obj != null) {
                    builder.append(str);
                    str = ", ";
                    if (valueHolder.name != null) {
                        builder.append(valueHolder.name);
                        builder.append('=');
                    }
                    if (obj == null || !obj.getClass().isArray()) {
                        builder.append(obj);
                    } else {
                        // Wrapping lets deepToString print primitive and nested arrays alike:
                        // int[]{1, 2} gives [[1, 2]], trimmed here to [1, 2].
                        String deepToString = Arrays.deepToString(new Object[]{obj});
                        builder.append(deepToString, 1, deepToString.length() - 1);
                    }
                }
            }
            return builder.append('}').toString();
        }
    }

}
