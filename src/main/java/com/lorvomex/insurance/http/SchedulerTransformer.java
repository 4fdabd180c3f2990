package com.lorvomex.insurance.http;

import a.a.l;
import a.a.q;
import a.a.r;

public class SchedulerTransformer<T> implements r<T, T> {
    public static <T> SchedulerTransformer<T> create() {
        return new SchedulerTransformer<>();
    }

    @Override
    public q<T> a(l<T> upstream) {
        return upstream
                .subscribeOn(a.a.i.a_2.b())
                .unsubscribeOn(a.a.i.a_2.b())
                .observeOn(a.a.a.b.a_2.a());
    }

}
