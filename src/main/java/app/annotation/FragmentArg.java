/*
 * Runtime-retained field annotation with a single String key, read by reflection to fill the field
 * from the fragment's arguments.
 */
package app.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Fragment argument assigned to the field; "" = the argument named like the field.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface FragmentArg {
    String value() default "";
}
