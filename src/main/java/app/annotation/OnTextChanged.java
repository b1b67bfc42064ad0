/*
 * Runtime method annotation with a single int view id, default -1, read by reflection to call the
 * method after text edits.
 */
package app.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Zero-argument method run after each edit of the EditText; -1 = id from the method name.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface OnTextChanged {
    int value() default -1;
}
