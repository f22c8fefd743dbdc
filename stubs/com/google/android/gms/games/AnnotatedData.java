// Stand-in for Google Play Games' AnnotatedData (com.google.android.gms.games): the data a load
// answers with.
package com.google.android.gms.games;

public class AnnotatedData<T> {
    private final T data;

    AnnotatedData(T data) {
        this.data = data;
    }

    public T get() {
        return data;
    }
}
