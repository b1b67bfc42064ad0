/*
 * Runtime type annotation whose one int value gives the fragment's layout resource; it is -1 when
 * omitted.
 */
package app.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Layout of a fragment, inflated by FragmentInjector; -1 = no layout.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface FragmentLayout {
    int value() default -1;
}
