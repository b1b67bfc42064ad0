/*
 * Class-level runtime annotation with one int layout value, which is -1 when left out.
 */
package app.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Layout of a custom view, list holder, dialog or popup, inflated by LayoutInjector.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface ContentView2 {
    int value() default -1;
}
