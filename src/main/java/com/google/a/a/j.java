package com.google.a.a;

import java.util.Objects;

public final class j {
    public static <T> T a(T reference) {
        return Objects.requireNonNull(reference);
    }
}
