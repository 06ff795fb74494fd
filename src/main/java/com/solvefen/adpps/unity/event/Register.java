package com.solvefen.adpps.unity.event;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Put on the application class; read at run time by ConfigProvider.getRegisterAnnotation.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface Register {
    /** Config class, implementing the config.keys interfaces. */
    Class<?> clazz();

    boolean logging() default false;

    /** Tags that select the tagged promoted apps and dialogs. */
    String[] tags() default {};

    boolean customSplash() default false;
}
