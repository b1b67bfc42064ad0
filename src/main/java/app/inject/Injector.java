/*
 * Entry point that routes objects to the specialised injectors: inflateView goes to
 * LayoutInjector, inject to ActivityInjector or FragmentInjector, and getFragmentView to
 * FragmentInjector's inflation step only.
 */
package app.inject;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import androidx.fragment.app.Fragment;

public class Injector {
    private static Injector instance;

    // 每次调用都会创建新的实例
    public static synchronized Injector getInstance() {
        return instance = new Injector();
    }

    public View inflateView(Object object, Context context) {
        return LayoutInjector.getLayoutInjector().inflateAndBind(object, context);
    }

    /**
     * 传入Activity或Fragment
     */
    public void inject(Object object) {
        // Any object that is not an Activity takes the fragment path, where it is cast to
        // Fragment.
        if (Activity.class.isAssignableFrom(object.getClass())) {
            ActivityInjector.getActivityInjector().bind(object);
        } else {
            FragmentInjector.getFragmentInjector().bind(object);
        }
    }


    public View getFragmentView(Object fragment) {

        if (Fragment.class.isAssignableFrom(fragment.getClass())) {
            return FragmentInjector.getFragmentInjector().inflateLayout(fragment);
        }
        // Objects that are not Fragments get null.
        return null;
    }
}
