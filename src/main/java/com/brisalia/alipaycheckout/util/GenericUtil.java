package com.brisalia.alipaycheckout.util;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * Creates the presenter and the model that a screen names as the type arguments of its base class.
 */
public class GenericUtil {

    /**
     * A new instance of the index-th type argument of owner's superclass, made with its no-arg
     * constructor; null when the superclass is raw or the type can't be made.
     */
    public static <T> T createTypeInstance(Object owner, int index) {
        Type superclass = owner.getClass().getGenericSuperclass();
        if (!(superclass instanceof ParameterizedType)) {
            return null;
        }
        Type[] arguments = ((ParameterizedType) superclass).getActualTypeArguments();
        if (index >= arguments.length || !(arguments[index] instanceof Class)) {
            return null;
        }
        try {
            @SuppressWarnings("unchecked")
            T instance = ((Class<T>) arguments[index]).newInstance();
            return instance;
        } catch (InstantiationException | IllegalAccessException e) {
            Logger.error("createTypeInstance " + arguments[index] + ": " + e);
            return null;
        }
    }
}
