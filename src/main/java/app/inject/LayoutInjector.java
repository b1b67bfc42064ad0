/*
 * Inflates the layout named by an object's ContentView2 annotation and fills its BindView and
 * AnimationRes fields from that inflated view rather than from an Activity or Fragment, so any
 * holder object can be bound. inflateAndBind returns the root view, or null when the annotation is
 * missing, and findView searches only within that root.
 */
package app.inject;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AnimationUtils;

import java.lang.reflect.Field;

import app.annotation.AnimationRes;
import app.annotation.BindView;
import app.annotation.ContentView2;
import app.util.ResourceHelper;

public class LayoutInjector extends Injector {

    private static LayoutInjector layoutInjector;

    /**
     * Unlike the other injectors, this instance is never cleared, so one injector serves all
     * calls.
     */
    public static LayoutInjector getLayoutInjector() {
        if (layoutInjector == null) {
            layoutInjector = new LayoutInjector();
        }
        return layoutInjector;
    }

    /**
     * Synchronized on the shared instance so concurrent inflations do not interleave their field
     * writes.
     */
    protected synchronized View inflateAndBind(Object object, Context context) {
        View rootView = null;
        //获取类
        if (object.getClass().isAnnotationPresent(ContentView2.class)) {
            ContentView2 annotation = (ContentView2) object.getClass().getAnnotation(ContentView2.class);
            int id = annotation.value();
            // The id goes straight to the inflater with a null parent; there is no -1 check here.
            rootView = LayoutInflater.from(context).inflate(id, null);
            try {
                /*得到所有属性*/
                Field[] fields = object.getClass().getDeclaredFields();
                for (Field field : fields) {
                    field.getType();
                    //判断是否存在某个注解
                    if (field.isAnnotationPresent(BindView.class)) {
                        /*拿到这个id*/
                        field.setAccessible(true);
                        BindView viewById = field.getAnnotation(BindView.class);
                        int viewId = viewById.value();
                        // Each view binding has its own try, so one failed lookup or set is logged
                        // and the scan moves on to the next field.
                        try {
                            View view = findView(rootView, viewId, field.getName());
                            if (view != null) {
                                field.set(object, view);
                            }
                        } catch (Exception e) {
                            Log.e("反射失败", object.getClass().getCanonicalName() + field.getName());
                        }
                    } else if (field.isAnnotationPresent(AnimationRes.class)) {
                        /*拿到这个id*/
                        field.setAccessible(true);
                        AnimationRes anim = field.getAnnotation(AnimationRes.class);
                        int res = anim.value();
                        // Non-positive ids leave the field unchanged; a load error ends the loop
                        // through the outer catch.
                        if(res > 0) {
                            field.set(object, AnimationUtils.loadAnimation(context, res));
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return rootView;
    }

    protected View findView(View rootView, int id, String name) {
        View view = null;
        try {
            // An id of -1 resolves the id from the field name via ResourceHelper using the root's
            // context, e.g. a field title looks up an id named title; any error returns null.
            if (id == -1) {
                view = rootView.findViewById(ResourceHelper.getIdByName(rootView.getContext(), name));
            } else {
                view = rootView.findViewById(id);
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("反射失败", rootView.getContext().getClass().getCanonicalName() + name);
        }
        return view;
    }
}
