package com.lantano.mediationlayer.test.base;

import android.app.Activity;
import android.os.Bundle;

/**
 * Activity with a presenter: it sets the layout of getLayoutResId() and creates the presenter P,
 * whose class is the first type argument of the subclass.
 */
public abstract class BaseActivity<P, C> extends Activity {

    private P presenter;

    protected abstract int getLayoutResId();

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutResId());
        try {
            java.lang.reflect.ParameterizedType type = (java.lang.reflect.ParameterizedType) getClass().getGenericSuperclass();
            presenter = ((Class<P>) type.getActualTypeArguments()[0]).newInstance();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    protected P getPresenter() {
        return presenter;
    }
}
