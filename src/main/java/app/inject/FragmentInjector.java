/*
 * Binds a Fragment by reflection. inflateLayout inflates the layout named by FragmentLayout,
 * bindFields fills annotated fields with views, arguments and animations, and bindEvents wires
 * annotated methods to view listeners or calls them at once. The fragment is kept in a shared
 * field that every lookup and invocation reads, so inflateLayout must run first. bind runs the
 * three steps in that order, then clears the static instance so the next request builds a new
 * injector.
 */
package app.inject;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.CompoundButton;
import android.widget.EditText;

import androidx.fragment.app.Fragment;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.annotation.AnimationRes;
import app.annotation.AutoInvoke;
import app.annotation.BindView;
import app.annotation.FragmentArg;
import app.annotation.FragmentLayout;
import app.annotation.OnCheckedChanged;
import app.annotation.OnClick;
import app.annotation.OnLongClick;
import app.annotation.OnTextChanged;
import app.util.ResourceHelper;

public class FragmentInjector extends Injector {

    private static FragmentInjector fragmentInjector;

    public static synchronized FragmentInjector getFragmentInjector() {
        if (fragmentInjector == null) {
            fragmentInjector = new FragmentInjector();
        }
        return fragmentInjector;
    }

    /**
     * Set only by inflateLayout; every other method depends on it being set first.
     */
    private Fragment fragment;

    /**
     * Holds the last view inflated by inflateLayout, which is also returned to its caller.
     */
    private View rootView;

    protected void bind(Object object) {
        inflateLayout(object);
        bindFields();
        bindEvents();
        // The instance is cleared even when inflation returned null.
        fragmentInjector = null;
    }


    protected View inflateLayout(Object object) {
        fragment = (Fragment) object;
        if (fragment.getClass().isAnnotationPresent(FragmentLayout.class)) {
            FragmentLayout annotation = fragment.getClass().getAnnotation(FragmentLayout.class);
            int id = annotation.value();
            if (id != -1) {
                // Inflated with a null parent, so the view is not attached and the root's XML
                // layout parameters are not applied. The method returns null when the annotation
                // is missing or its value is -1.
                rootView = LayoutInflater.from(fragment.getContext()).inflate(id, null);
                return rootView;
            } else {
                Log.e("没有绑定界面Layout", fragment.getClass().getCanonicalName());
            }
        }
        return null;
    }

    protected View findView(int id, String name) {
        try {
            // Searches the view the fragment reports from getView(); if that is null, the
            // resulting exception is caught, logged and null returned. An id of -1 resolves by
            // member name through ResourceHelper.
            return id == -1 ? fragment.getView().findViewById(ResourceHelper.getIdByName(fragment.getContext(), name)) : fragment.getView().findViewById(id);
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("反射失败", fragment.getClass().getCanonicalName() + name);
        }
        return null;
    }

    protected void bindEvents() {
        try {
            /*得到这个类里面的所有方法*/
            Method[] methods = fragment.getClass().getDeclaredMethods();
            // Only this class's own methods, in no fixed order; each gets at most one binding,
            // from the first matching annotation in the chain below.
            for (final Method method : methods) {
                /*允许访问非公开的方法*/
                method.setAccessible(true);
                /*判断这个方法是否存在这个注解*/
                if (method.isAnnotationPresent(OnClick.class)) {
                    OnClick annotation = method.getAnnotation(OnClick.class);
                    /*返回对应的ID 然后找到对应的View*/
                    View view = findView(annotation.value(), method.getName());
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
                                // Returning false leaves the long press unconsumed.
                                return false;
                            }
                        });
                    }
                } else if (method.isAnnotationPresent(OnTextChanged.class)) {
                    OnTextChanged annotation = method.getAnnotation(OnTextChanged.class);
                    /*返回对应的ID 然后找到对应的View*/
                    View view = findView(annotation.value(), method.getName());
                    // Views that are not EditText, including null, are skipped.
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
                                // Called after each edit, with no arguments.
                                invokeMethod(method);
                            }
                        });
                    }
                } else if (method.isAnnotationPresent(AutoInvoke.class)) {
                    // Called during binding, after bindFields has already set the fields.
                    invokeMethod(method);
                } else if (method.isAnnotationPresent(OnCheckedChanged.class)) {
                    OnCheckedChanged annotation = method.getAnnotation(OnCheckedChanged.class);
                    /*返回对应的ID 然后找到对应的View*/
                    View view = findView(annotation.value(), method.getName());
                    if (view instanceof CompoundButton) {
                        ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                            @Override
                            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                                // Here the method is called without the checked state, so it must
                                // take no parameters, unlike the Activity binding.
                                invokeMethod(method);
                            }
                        });
                    }
                }
            }
        } catch (Exception e) {
            // An exception ends the scan, leaving later methods unbound.
            e.printStackTrace();
        }
    }

    protected void bindFields() {
        try {
        /*得到所有属性*/
            Field[] fields = fragment.getClass().getDeclaredFields();
            // Declared fields only; inherited fields are not bound.
            for (Field field : fields) {
                field.setAccessible(true);
                //判断是否存在某个注解
                if (field.isAnnotationPresent(BindView.class)) {
                    /*拿到这个id*/
                    BindView viewById = field.getAnnotation(BindView.class);
                    int id = viewById.value();
                    View view = findView(id, field.getName());
                    if (view != null) {
                        field.set(fragment, view);
                    }
                } else if (field.isAnnotationPresent(FragmentArg.class)) {
                    FragmentArg fragmentArg = field.getAnnotation(FragmentArg.class);
                    String extraName = fragmentArg.value();
                    // bindArgument's IllegalAccessException, and any type mismatch when setting,
                    // are caught below and end the loop.
                    bindArgument(field, extraName);
                } else if (field.isAnnotationPresent(AnimationRes.class)) {
                    AnimationRes anim = field.getAnnotation(AnimationRes.class);
                    int res = anim.value();
                    // Uses the host activity as context; an invalid resource id throws and ends
                    // the loop.
                    Animation animation = AnimationUtils.loadAnimation(fragment.getActivity(), res);
                    if (animation != null) {
                        field.set(fragment, animation);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    protected void invokeMethod(Method method) {
        try {
            // Exceptions from the method arrive wrapped in InvocationTargetException and are
            // printed, not rethrown.
            method.invoke(fragment);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }
    }

    protected void bindArgument(Field field, String key) throws IllegalAccessException {
        // An empty key falls back to the field name, e.g. a field title reads the argument title.
        if (TextUtils.isEmpty(key)) {
            key = field.getName();
        }
        // getArguments() is null when no arguments were set; the field then keeps its default.
        if (fragment.getArguments() != null && fragment.getArguments().containsKey(key)) {
            Object object = fragment.getArguments().get(key);
            field.set(fragment, object);
        }
    }
}
