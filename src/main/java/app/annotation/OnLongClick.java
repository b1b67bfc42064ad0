/*
 * Runtime method annotation holding one int view id, default -1, used by reflection to attach a
 * long-click handler.
 */
package app.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Zero-argument method run on a long click of the view; -1 = id from the method name.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface OnLongClick {
    int value() default -1;
}
