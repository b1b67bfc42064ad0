/*
 * Runtime method annotation with one int view id, default -1, read by reflection to connect the
 * method to clicks.
 */
package app.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Zero-argument method run on a click of the view; -1 = the view whose id has the method's name.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface OnClick {
    int value() default -1;
}
