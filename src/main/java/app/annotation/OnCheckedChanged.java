/*
 * Runtime method annotation carrying one view id, default -1, so a reflective binder can attach a
 * checked-change listener that calls the method.
 */
package app.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Method run when the CompoundButton is checked or unchecked; -1 = id from the method name.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface OnCheckedChanged {
    int value() default -1;
}
