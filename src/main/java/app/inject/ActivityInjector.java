/*
 * Binds an Activity by reflection. It sets the layout named by the class's ContentView annotation,
 * fills annotated fields with views, intent extras and animations, then wires annotated methods to
 * click, long-click, text or checked-change listeners, or calls them at once. bind drives these
 * steps in order and stores the Activity in a shared field that findView, invokeMethod and
 * bindExtra all read. Each bind clears the static instance afterwards, so the next
 * getActivityInjector call creates a fresh injector.
 */
package app.inject;

import android.app.Activity;
import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.CompoundButton;
import android.widget.EditText;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.annotation.AnimationRes;
import app.annotation.AutoInvoke;
import app.annotation.BindView;
import app.annotation.ContentView;
import app.annotation.Extra;
import app.annotation.OnCheckedChanged;
import app.annotation.OnClick;
import app.annotation.OnLongClick;
import app.annotation.OnTextChanged;
import app.util.ResourceHelper;

public class ActivityInjector extends Injector {

    private static ActivityInjector activityInjector;

    /**
     * Synchronized so two threads cannot both see null and build separate instances; the cached
     * instance is returned until bind clears it.
     */
    public static synchronized ActivityInjector getActivityInjector() {
        if (activityInjector == null) {
            activityInjector = new ActivityInjector();
        }
        return activityInjector;
    }

    /**
     * Set by bind and read by every other method, so they only work after bind for the same
     * object; although typed as Context, it is cast to Activity for layout, view and intent
     * access.
     */
    private Context activity;

    protected void bind(Object object) {
        // A non-Context argument fails this cast with ClassCastException, which is not caught
        // here.
        activity = (Context) object;
        //获取类
        if (activity.getClass().isAnnotationPresent(ContentView.class)) {
            ContentView annotation = activity.getClass().getAnnotation(ContentView.class);
            int id = annotation.value();
            // A value of -1 means no layout, so nothing is bound and only an error is logged.
            // Fields are bound after setContentView because findViewById searches the layout just
            // set, and before events so AutoInvoke methods can use bound fields.
            if (id != -1) {
                ((Activity) activity).setContentView(id);
                //绑定所有对象
                bindFields();
                //绑定所有方法的使用
                bindEvents();
            } else {
                Log.e("没有绑定界面Layout", activity.getClass().getCanonicalName());
            }
        }
        // Runs whether or not binding happened, including when the class has no ContentView
        // annotation.
        activityInjector = null;
    }

    protected View findView(int id, String name) {
        View view = null;
        try {
            // An id of -1 means the view is found by the member name: the name, e.g. a field
            // titleText, is passed to ResourceHelper.getIdByName. Any exception is printed, logged
            // with the class and name, and null is returned.
            if (id == -1) {
                view = ((Activity) activity).findViewById(ResourceHelper.getIdByName(activity, name));
            } else {
                view = ((Activity) activity).findViewById(id);
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("反射失败", activity.getClass().getCanonicalName() + name);
        }
        return view;
    }

    protected void bindEvents() {
        try {
            /*得到这个类里面的所有方法*/
            Method[] methods = activity.getClass().getDeclaredMethods();
            // getDeclaredMethods lists only this class's own methods, not inherited ones, in no
            // particular order, so AutoInvoke calls run in an unspecified order. The else-if chain
            // gives each method one binding, with precedence OnClick, OnLongClick, OnTextChanged,
            // AutoInvoke, OnCheckedChanged.
            for (final Method method : methods) {
                /*允许访问非公开的方法*/
                method.setAccessible(true);
                /*判断这个方法是否存在这个注解*/
                if (method.isAnnotationPresent(OnClick.class)) {
                    OnClick annotation = method.getAnnotation(OnClick.class);
                    /*返回对应的ID 然后找到对应的View*/
                    View view = findView(annotation.value(), method.getName());
                    // A missing view leaves the method unbound without any error.
                    if (view != null) {
                        view.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                invokeMethod(method);
                            }
                        });
                    }
                } else if (method.isAnnotationPresent(OnLongClick.class)) {
                    OnLongClick annotation = method.getAnnotation(OnLongClick.class);
                    /*返回对应的ID 然后找到对应的View*/
                    View view = findView(annotation.value(), method.getName());
                    if (view != null) {
                        view.setOnLongClickListener(new View.OnLongClickListener() {
                            @Override
                            public boolean onLongClick(View v) {
                                invokeMethod(method);
                                // Returning false leaves the long press unconsumed, so the view's
                                // normal click handling can still follow.
                                return false;
                            }
                        });
                    }
                } else if (method.isAnnotationPresent(OnTextChanged.class)) {
                    OnTextChanged annotation = method.getAnnotation(OnTextChanged.class);
                    /*返回对应的ID 然后找到对应的View*/
                    View view = findView(annotation.value(), method.getName());
                    // Views that are not EditText, including null, are skipped silently.
                    if (view instanceof EditText) {
                        ((EditText) view).addTextChangedListener(new TextWatcher() {
                            @Override
                            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                            }

                            @Override
                            public void onTextChanged(CharSequence s, int start, int before, int count) {
                            }

                            @Override
                            public void afterTextChanged(Editable s) {
                                // Runs after every edit; the method is invoked without arguments,
                                // so it does not receive the new text.
                                invokeMethod(method);
                            }
                        });
                    }
                } else if (method.isAnnotationPresent(AutoInvoke.class)) {
                    // Invoked immediately during binding, after all fields are set.
                    invokeMethod(method);
                } else if (method.isAnnotationPresent(OnCheckedChanged.class)) {
                    OnCheckedChanged annotation = method.getAnnotation(OnCheckedChanged.class);
                    /*返回对应的ID 然后找到对应的View*/
                    View view = findView(annotation.value(), method.getName());
                    if (view instanceof CompoundButton) {
                        ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                            @Override
                            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                                try {
                                    // Unlike the other bindings, the checked state is passed, so
                                    // the annotated method must take a single boolean parameter.
                                    method.invoke(activity, isChecked);
                                } catch (IllegalAccessException e) {
                                    e.printStackTrace();
                                } catch (InvocationTargetException e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                    }
                }
            }
        } catch (Exception e) {
            // Any exception from lookup or reflection ends the loop, leaving later methods
            // unbound.
            e.printStackTrace();
        }
    }


    protected void bindFields() {
        try {
        /*得到所有属性*/
            Field[] fields = activity.getClass().getDeclaredFields();
            // Only fields declared on this class are scanned; setAccessible lets private fields be
            // written.
            for (Field field : fields) {
                field.setAccessible(true);
                //判断是否存在某个注解
                if (field.isAnnotationPresent(BindView.class)) {
                    /*拿到这个id*/
                    BindView viewById = field.getAnnotation(BindView.class);
                    int id = viewById.value();
                    View view = findView(id, field.getName());
                    // A null lookup leaves the field's current value untouched.
                    if (view != null) {
                        field.set(activity, view);
                    }
                } else if (field.isAnnotationPresent(Extra.class)) {
                    Extra extra = field.getAnnotation(Extra.class);
                    String extraName = extra.value();
                    bindExtra(field, extraName);
                } else if (field.isAnnotationPresent(AnimationRes.class)) {
                    AnimationRes anim = field.getAnnotation(AnimationRes.class);
                    int res = anim.value();
                    // An invalid resource id throws here, and the outer catch then ends the loop
                    // for the remaining fields.
                    Animation animation = AnimationUtils.loadAnimation(activity, res);
                    if (animation != null) {
                        field.set(activity, animation);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    protected void invokeMethod(Method method) {
        try {
            // The method must take no parameters. An exception thrown inside it arrives as
            // InvocationTargetException and is only printed, so callers never see it.
            method.invoke(activity);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }
    }

    protected void bindExtra(Field field, String key) {
        try {
            // An empty key falls back to the field name: a field userId with an empty Extra value
            // reads the extra named userId.
            if (TextUtils.isEmpty(key)) {
                key = field.getName();
            }
            if (((Activity) activity).getIntent().hasExtra(key)) {
                // The raw extra is assigned as is; a value whose type doesn't match the field
                // throws IllegalArgumentException, which escapes to bindFields and ends its loop.
                // An absent extra leaves the field unchanged.
                Object object = ((Activity) activity).getIntent().getExtras().get(key);
                field.set(activity, object);
            }
        } catch (IllegalAccessException e) {
        }
    }
}
