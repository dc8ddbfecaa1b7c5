// Stand-in for Cloud Firestore's object mapping (behind set, update, toObject, get and query values): models to stored data and back, honouring @Exclude and @PropertyName.
package com.google.firebase.firestore;

import java.lang.reflect.AccessibleObject;
import java.lang.reflect.AnnotatedElement;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Member;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.lang.reflect.WildcardType;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stored data is made of String, Boolean, Long, Double, Date, GeoPoint, DocumentReference, lists and
 * maps with string keys. A model's properties are named by its public getters (getX, isX) and public
 * fields, or by @PropertyName; reading fills them through setters, or else through fields of any
 * visibility. Members marked @Exclude take no part.
 */
final class StoredData {

    private StoredData() {
    }

    /**
     * The value as stored data: ints and floats widen to Long and Double, enums become their names
     * and models maps of their properties. The result shares nothing with the value, so this also
     * copies stored data.
     */
    static Object from(Object value) {
        if (value == null || value instanceof String || value instanceof Boolean || value instanceof Long
                || value instanceof Double || value instanceof GeoPoint || value instanceof DocumentReference) {
            return value;
        } else if (value instanceof Integer || value instanceof Short || value instanceof Byte) {
            return ((Number) value).longValue();
        } else if (value instanceof Float) {
            return ((Float) value).doubleValue();
        } else if (value instanceof Date) {
            return new Date(((Date) value).getTime());
        } else if (value instanceof Enum) {
            return ((Enum<?>) value).name();
        } else if (value instanceof List) {
            List<Object> list = new ArrayList<>();
            for (Object item : (List<?>) value) {
                list.add(from(item));
            }
            return list;
        }
        Map<String, Object> map = new HashMap<>();
        if (value instanceof Map) {
            for (Map.Entry<?, ?> e : ((Map<?, ?>) value).entrySet()) {
                if (!(e.getKey() instanceof String)) {
                    throw new IllegalArgumentException("Only maps with string keys can be stored; this one has the key "
                            + e.getKey() + " (" + e.getKey().getClass().getName() + ")");
                }
                map.put((String) e.getKey(), from(e.getValue()));
            }
            return map;
        }
        for (Map.Entry<String, AccessibleObject> e : readers(value.getClass()).entrySet()) {
            map.put(e.getKey(), from(read(e.getValue(), value)));
        }
        return map;
    }

    /**
     * Stored data as a value of the given type: a model, an enum (by name), a number of any width, or
     * a list or string-keyed map of those.
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    static Object to(Object data, Type type) {
        if (type instanceof WildcardType) {
            type = ((WildcardType) type).getUpperBounds()[0];
        }
        if (data == null) {
            return null;
        } else if (type instanceof ParameterizedType) {
            Class<?> raw = (Class<?>) ((ParameterizedType) type).getRawType();
            Type[] arguments = ((ParameterizedType) type).getActualTypeArguments();
            if (List.class.isAssignableFrom(raw)) {
                List<Object> list = new ArrayList<>();
                for (Object item : (List<?>) data) {
                    list.add(to(item, arguments[0]));
                }
                return list;
            } else if (Map.class.isAssignableFrom(raw)) {
                Map<String, Object> map = new HashMap<>();
                for (Map.Entry<String, ?> e : ((Map<String, ?>) data).entrySet()) {
                    map.put(e.getKey(), to(e.getValue(), arguments[1]));
                }
                return map;
            }
            type = raw;
        }
        Class<?> cls = (Class<?>) type;
        if (cls == int.class || cls == Integer.class) {
            // Firestore throws when a stored whole number lies outside the int range. Here
            // intValue silently truncates it instead, so a stored 4294967297 comes back as 1.
            return ((Number) data).intValue();
        } else if (cls == long.class || cls == Long.class) {
            return ((Number) data).longValue();
        } else if (cls == double.class || cls == Double.class) {
            return ((Number) data).doubleValue();
        } else if (cls == float.class || cls == Float.class) {
            return ((Number) data).floatValue();
        } else if (cls.isEnum()) {
            return Enum.valueOf((Class) cls, (String) data);
        } else if (cls == boolean.class || cls.isInstance(data)) {
            return from(data);
        } else if (!(data instanceof Map)) {
            throw new IllegalArgumentException("A stored " + data.getClass().getSimpleName() + " cannot be read as "
                    + cls.getName());
        }
        try {
            Constructor<?> constructor = cls.getDeclaredConstructor();
            constructor.setAccessible(true);
            Object model = constructor.newInstance();
            for (Map.Entry<String, ?> e : ((Map<String, ?>) data).entrySet()) {
                AccessibleObject writer = writer(cls, e.getKey());
                // Firestore logs a warning for a stored property that has no setter or field,
                // unless the class is marked to ignore such properties. Here writer gives null and
                // the property is skipped without any notice.
                if (writer instanceof Method) {
                    ((Method) writer).invoke(model, to(e.getValue(), ((Method) writer).getGenericParameterTypes()[0]));
                } else if (writer != null) {
                    ((Field) writer).set(model, to(e.getValue(), ((Field) writer).getGenericType()));
                }
            }
            return model;
        } catch (NoSuchMethodException | InstantiationException e) {
            throw new IllegalArgumentException(cls.getName() + " needs a no-argument constructor to be read", e);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        } catch (InvocationTargetException e) {
            throw unwrap(e);
        }
    }

    /** Property name -> the public getter, or else public field, that reads it. */
    private static Map<String, AccessibleObject> readers(Class<?> cls) {
        Map<String, AccessibleObject> readers = new HashMap<>();
        for (Field field : cls.getFields()) {
            if (takesPart(field) && !Modifier.isTransient(field.getModifiers())) {
                readers.put(name(field, field.getName()), field);
            }
        }
        for (Method method : cls.getMethods()) {
            String bare = bareName(method.getName(), "get", "is");
            if (bare != null && method.getParameterTypes().length == 0 && method.getReturnType() != void.class
                    && method.getDeclaringClass() != Object.class && takesPart(method)) {
                readers.put(name(method, bare), method);
            }
        }
        return readers;
    }

    /** The setter, or else the field, that fills the property (the most derived one), or null. */
    private static AccessibleObject writer(Class<?> cls, String property) {
        for (Class<?> c = cls; c != Object.class; c = c.getSuperclass()) {
            for (Method method : c.getDeclaredMethods()) {
                String bare = bareName(method.getName(), "set");
                if (bare != null && method.getParameterTypes().length == 1 && takesPart(method)
                        && property.equals(name(method, bare))) {
                    method.setAccessible(true);
                    return method;
                }
            }
        }
        for (Class<?> c = cls; c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                if (takesPart(field) && property.equals(name(field, field.getName()))) {
                    field.setAccessible(true);
                    return field;
                }
            }
        }
        return null;
    }

    private static boolean takesPart(AccessibleObject member) {
        int modifiers = ((Member) member).getModifiers();
        return !Modifier.isStatic(modifiers) && !((Member) member).isSynthetic()
                && !member.isAnnotationPresent(Exclude.class);
    }

    private static String name(AnnotatedElement member, String fallback) {
        PropertyName name = member.getAnnotation(PropertyName.class);
        return name != null ? name.value() : fallback;
    }

    /** "getFooBar" -> "fooBar", "isURL" -> "url"; null without one of the prefixes. */
    private static String bareName(String methodName, String... prefixes) {
        for (String prefix : prefixes) {
            if (methodName.startsWith(prefix) && methodName.length() > prefix.length()) {
                char[] chars = methodName.substring(prefix.length()).toCharArray();
                for (int i = 0; i < chars.length && Character.isUpperCase(chars[i]); i++) {
                    chars[i] = Character.toLowerCase(chars[i]);
                }
                return new String(chars);
            }
        }
        return null;
    }

    private static Object read(AccessibleObject reader, Object model) {
        try {
            reader.setAccessible(true);
            return reader instanceof Method ? ((Method) reader).invoke(model) : ((Field) reader).get(model);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        } catch (InvocationTargetException e) {
            throw unwrap(e);
        }
    }

    private static RuntimeException unwrap(InvocationTargetException e) {
        Throwable cause = e.getCause();
        return cause instanceof RuntimeException ? (RuntimeException) cause : new RuntimeException(cause);
    }
}
