// Stand-in for Cloud Firestore's CustomClassMapper: converts objects to stored data through their bean getters/public fields and back through setters/fields, honouring @PropertyName and @Exclude.
package com.google.firebase.firestore.util;

import android.net.Uri;
import android.util.Log;

import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.Exclude;
import com.google.firebase.firestore.GeoPoint;
import com.google.firebase.firestore.PropertyName;

import java.lang.reflect.AccessibleObject;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.GenericArrayType;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;
import java.lang.reflect.WildcardType;
import java.net.URI;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class CustomClassMapper {
    private static final String LOG_TAG = "Firestore";
    private static final Map<Class<?>, BeanMapper<?>> mappers = new ConcurrentHashMap<>();

    /**
     * An object (bean, Map, List, number, ...) as plain stored data: maps, lists, Long, Double,
     * Boolean, String, Date, GeoPoint. The result shares nothing with the input.
     */
    public static Object convertToPlainJavaTypes(Object object) {
        return serialize(object, "");
    }

    /**
     * Plain stored data as an object of the given class.
     */
    public static <T> T convertToCustomClass(Object object, Class<T> clazz) {
        return deserializeToClass(object, clazz, "");
    }

    /**
     * A deep copy of plain stored data.
     */
    public static Object copyPlain(Object o) {
        if (o instanceof Map) {
            Map<String, Object> out = new HashMap<>();
            for (Map.Entry<?, ?> e : ((Map<?, ?>) o).entrySet()) {
                out.put((String) e.getKey(), copyPlain(e.getValue()));
            }
            return out;
        } else if (o instanceof List) {
            List<Object> out = new ArrayList<>();
            for (Object item : (List<?>) o) {
                out.add(copyPlain(item));
            }
            return out;
        } else if (o instanceof Date) {
            return new Date(((Date) o).getTime());
        }
        return o;
    }

    // ---------------------------------------------------------------- object -> stored data

    @SuppressWarnings("unchecked")
    private static Object serialize(Object o, String path) {
        if (o == null) {
            return null;
        } else if (o instanceof Number) {
            if (o instanceof Long || o instanceof Double) {
                return o;
            } else if (o instanceof Integer) {
                return ((Integer) o).longValue();
            } else if (o instanceof Float) {
                return ((Float) o).doubleValue();
            }
            throw serializeError(path, "Numbers of type " + o.getClass().getSimpleName()
                    + " are not supported, please use an int, long, float or double");
        } else if (o instanceof String || o instanceof Boolean) {
            return o;
        } else if (o instanceof Character) {
            throw serializeError(path, "Characters are not supported, please use Strings");
        } else if (o instanceof Map) {
            Map<String, Object> result = new HashMap<>();
            for (Map.Entry<Object, Object> entry : ((Map<Object, Object>) o).entrySet()) {
                String key = mapKey(entry.getKey(), path);
                result.put(key, serialize(entry.getValue(), child(path, key)));
            }
            return result;
        } else if (o instanceof Collection) {
            if (o instanceof List) {
                List<Object> result = new ArrayList<>();
                int i = 0;
                for (Object item : (List<Object>) o) {
                    result.add(serialize(item, child(path, String.valueOf(i++))));
                }
                return result;
            }
            throw serializeError(path, "Serializing Collections is not supported, please use Lists instead");
        } else if (o.getClass().isArray()) {
            throw serializeError(path, "Serializing Arrays is not supported, please use Lists instead");
        } else if (o instanceof Enum) {
            return enumName((Enum<?>) o);
        } else if (o instanceof Date) {
            return new Date(((Date) o).getTime());
        } else if (o instanceof GeoPoint || o instanceof DocumentReference) {
            return o;
        } else if (o instanceof Uri || o instanceof URI || o instanceof URL) {
            return o.toString();
        } else {
            BeanMapper<Object> mapper = (BeanMapper<Object>) loadOrCreateBeanMapperForClass(o.getClass());
            return mapper.serialize(o, path);
        }
    }

    /**
     * Stored map keys are strings. Enum keys are written as their names and number/boolean keys as
     * their text (Firestore itself refuses non-string keys; the app's models read such maps back
     * from string keys).
     */
    private static String mapKey(Object key, String path) {
        if (key instanceof String) {
            return (String) key;
        } else if (key instanceof Enum) {
            return enumName((Enum<?>) key);
        } else if (key instanceof Number || key instanceof Boolean) {
            return String.valueOf(key);
        }
        throw serializeError(path, "Maps with non-string keys are not supported");
    }

    private static String enumName(Enum<?> e) {
        String name = e.name();
        try {
            Field field = e.getDeclaringClass().getField(name);
            return BeanMapper.propertyName(field);
        } catch (NoSuchFieldException ex) {
            return name;
        }
    }

    // ---------------------------------------------------------------- stored data -> object

    @SuppressWarnings("unchecked")
    private static <T> T deserializeToType(Object o, Type type, String path) {
        if (o == null) {
            return null;
        } else if (type instanceof ParameterizedType) {
            return deserializeToParameterizedType(o, (ParameterizedType) type, path);
        } else if (type instanceof Class) {
            return deserializeToClass(o, (Class<T>) type, path);
        } else if (type instanceof WildcardType) {
            WildcardType wildcard = (WildcardType) type;
            if (wildcard.getLowerBounds().length > 0) {
                throw deserializeError(path, "Generic lower-bounded wildcard types are not supported");
            }
            return deserializeToType(o, wildcard.getUpperBounds()[0], path);
        } else if (type instanceof TypeVariable) {
            return deserializeToType(o, ((TypeVariable<?>) type).getBounds()[0], path);
        } else if (type instanceof GenericArrayType) {
            throw deserializeError(path, "Generic Arrays are not supported, please use Lists instead");
        }
        throw new IllegalStateException("Unknown type encountered: " + type);
    }

    @SuppressWarnings("unchecked")
    private static <T> T deserializeToClass(Object o, Class<T> clazz, String path) {
        if (o == null) {
            return null;
        } else if (clazz.isPrimitive() || Number.class.isAssignableFrom(clazz)
                || Boolean.class.isAssignableFrom(clazz) || Character.class.isAssignableFrom(clazz)) {
            return deserializeToPrimitive(o, clazz, path);
        } else if (String.class.isAssignableFrom(clazz)) {
            if (o instanceof String) {
                return (T) o;
            }
            throw deserializeError(path, "Failed to convert value of type " + o.getClass().getName() + " to String");
        } else if (Date.class.isAssignableFrom(clazz)) {
            if (o instanceof Date) {
                return (T) new Date(((Date) o).getTime());
            }
            throw deserializeError(path, "Failed to convert value of type " + o.getClass().getName() + " to Date");
        } else if (GeoPoint.class.isAssignableFrom(clazz) || DocumentReference.class.isAssignableFrom(clazz)) {
            if (clazz.isInstance(o)) {
                return (T) o;
            }
            throw deserializeError(path, "Failed to convert value of type " + o.getClass().getName()
                    + " to " + clazz.getSimpleName());
        } else if (clazz.isArray()) {
            throw deserializeError(path, "Converting to Arrays is not supported, please use Lists instead");
        } else if (clazz.getTypeParameters().length > 0) {
            throw deserializeError(path, "Class " + clazz.getName()
                    + " has generic type parameters, please use GenericTypeIndicator instead");
        } else if (clazz.equals(Object.class)) {
            return (T) copyPlain(o);
        } else if (clazz.isEnum()) {
            return deserializeToEnum(o, clazz, path);
        } else {
            return convertBean(o, clazz, path);
        }
    }

    @SuppressWarnings("unchecked")
    private static <T> T deserializeToParameterizedType(Object o, ParameterizedType type, String path) {
        Class<?> rawType = (Class<?>) type.getRawType();
        if (List.class.isAssignableFrom(rawType)) {
            Type elementType = type.getActualTypeArguments()[0];
            if (o instanceof List) {
                List<Object> result = new ArrayList<>();
                int i = 0;
                for (Object item : (List<Object>) o) {
                    result.add(deserializeToType(item, elementType, child(path, String.valueOf(i++))));
                }
                return (T) result;
            }
            throw deserializeError(path, "Expected a List, but got a " + o.getClass());
        } else if (Map.class.isAssignableFrom(rawType)) {
            Type keyType = type.getActualTypeArguments()[0];
            Type valueType = type.getActualTypeArguments()[1];
            if (!keyType.equals(String.class)) {
                throw deserializeError(path, "Only Maps with string keys are supported, but found Map with key type " + keyType);
            }
            if (!(o instanceof Map)) {
                throw deserializeError(path, "Expected a Map while deserializing, but got a " + o.getClass());
            }
            Map<String, Object> result = new HashMap<>();
            for (Map.Entry<String, Object> entry : ((Map<String, Object>) o).entrySet()) {
                result.put(entry.getKey(), deserializeToType(entry.getValue(), valueType, child(path, entry.getKey())));
            }
            return (T) result;
        } else if (Collection.class.isAssignableFrom(rawType)) {
            throw deserializeError(path, "Collections are not supported, please use Lists instead");
        } else {
            Map<String, Object> map = expectMap(o, path);
            BeanMapper<T> mapper = (BeanMapper<T>) loadOrCreateBeanMapperForClass(rawType);
            Map<TypeVariable<Class<T>>, Type> typeMapping = new HashMap<>();
            TypeVariable<Class<T>>[] typeVariables = mapper.clazz.getTypeParameters();
            Type[] types = type.getActualTypeArguments();
            for (int i = 0; i < typeVariables.length; i++) {
                typeMapping.put(typeVariables[i], types[i]);
            }
            return mapper.deserialize(map, typeMapping, path);
        }
    }

    @SuppressWarnings("unchecked")
    private static <T> T deserializeToPrimitive(Object o, Class<T> clazz, String path) {
        if (Integer.class.isAssignableFrom(clazz) || int.class.isAssignableFrom(clazz)) {
            return (T) convertInteger(o, path);
        } else if (Boolean.class.isAssignableFrom(clazz) || boolean.class.isAssignableFrom(clazz)) {
            if (o instanceof Boolean) {
                return (T) o;
            }
            throw deserializeError(path, "Failed to convert value of type " + o.getClass().getName() + " to boolean");
        } else if (Double.class.isAssignableFrom(clazz) || double.class.isAssignableFrom(clazz)) {
            return (T) convertDouble(o, path);
        } else if (Long.class.isAssignableFrom(clazz) || long.class.isAssignableFrom(clazz)) {
            return (T) convertLong(o, path);
        } else if (Float.class.isAssignableFrom(clazz) || float.class.isAssignableFrom(clazz)) {
            return (T) (Float) convertDouble(o, path).floatValue();
        }
        throw deserializeError(path, String.format("Deserializing values to %s is not supported", clazz.getSimpleName()));
    }

    private static Integer convertInteger(Object o, String path) {
        if (o instanceof Integer) {
            return (Integer) o;
        } else if (o instanceof Long || o instanceof Double) {
            double value = ((Number) o).doubleValue();
            if (value >= Integer.MIN_VALUE && value <= Integer.MAX_VALUE) {
                return ((Number) o).intValue();
            }
            throw deserializeError(path, "Numeric value out of 32-bit integer range: " + value
                    + ". Did you mean to use a long or double instead of an int?");
        }
        throw deserializeError(path, "Failed to convert a value of type " + o.getClass().getName() + " to int");
    }

    private static Long convertLong(Object o, String path) {
        if (o instanceof Integer) {
            return ((Integer) o).longValue();
        } else if (o instanceof Long) {
            return (Long) o;
        } else if (o instanceof Double) {
            Double value = (Double) o;
            if (value >= Long.MIN_VALUE && value <= Long.MAX_VALUE) {
                return value.longValue();
            }
            throw deserializeError(path, "Numeric value out of 64-bit long range: " + value
                    + ". Did you mean to use a double instead of a long?");
        }
        throw deserializeError(path, "Failed to convert a value of type " + o.getClass().getName() + " to long");
    }

    private static Double convertDouble(Object o, String path) {
        if (o instanceof Integer || o instanceof Long || o instanceof Float) {
            return ((Number) o).doubleValue();
        } else if (o instanceof Double) {
            return (Double) o;
        }
        throw deserializeError(path, "Failed to convert a value of type " + o.getClass().getName() + " to double");
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static <T> T deserializeToEnum(Object object, Class<T> clazz, String path) {
        if (!(object instanceof String)) {
            throw deserializeError(path, "Expected a String while deserializing to enum " + clazz
                    + " but got a " + object.getClass());
        }
        String value = (String) object;
        for (Field field : clazz.getFields()) {
            if (field.isEnumConstant() && value.equals(BeanMapper.propertyName(field))) {
                value = field.getName();
                break;
            }
        }
        try {
            return (T) Enum.valueOf((Class) clazz, value);
        } catch (IllegalArgumentException e) {
            throw deserializeError(path, "Could not find enum value of " + clazz.getName() + " for value \"" + value + "\"");
        }
    }

    @SuppressWarnings("unchecked")
    private static <T> T convertBean(Object o, Class<T> clazz, String path) {
        BeanMapper<T> mapper = (BeanMapper<T>) loadOrCreateBeanMapperForClass(clazz);
        if (o instanceof Map) {
            return mapper.deserialize(expectMap(o, path), Collections.<TypeVariable<Class<T>>, Type>emptyMap(), path);
        }
        throw deserializeError(path, "Can't convert object of type " + o.getClass().getName() + " to type " + clazz.getName());
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> expectMap(Object o, String path) {
        if (o instanceof Map) {
            return (Map<String, Object>) o;
        }
        throw deserializeError(path, "Expected a Map while deserializing, but got a " + o.getClass());
    }

    private static BeanMapper<?> loadOrCreateBeanMapperForClass(Class<?> clazz) {
        BeanMapper<?> mapper = mappers.get(clazz);
        if (mapper == null) {
            mapper = new BeanMapper<>(clazz);
            mappers.put(clazz, mapper);
        }
        return mapper;
    }

    private static String child(String path, String name) {
        return path.isEmpty() ? name : path + "." + name;
    }

    private static IllegalArgumentException serializeError(String path, String reason) {
        reason = "Could not serialize object. " + reason;
        if (!path.isEmpty()) {
            reason = reason + " (found in field '" + path + "')";
        }
        return new IllegalArgumentException(reason);
    }

    private static RuntimeException deserializeError(String path, String reason) {
        reason = "Could not deserialize object. " + reason;
        if (!path.isEmpty()) {
            reason = reason + " (found in field '" + path + "')";
        }
        return new RuntimeException(reason);
    }

    /**
     * The bean properties of one class: public getters (get../is..) and public fields name them;
     * setters and fields (any visibility, up the class chain) of those names fill them.
     */
    private static class BeanMapper<T> {
        private final Class<T> clazz;
        private final Constructor<T> constructor;
        /** lower-case name -> property name */
        private final Map<String, String> properties = new LinkedHashMap<>();
        private final Map<String, Method> getters = new HashMap<>();
        private final Map<String, Method> setters = new HashMap<>();
        private final Map<String, Field> fields = new HashMap<>();

        BeanMapper(Class<T> clazz) {
            this.clazz = clazz;
            Constructor<T> ctor;
            try {
                ctor = clazz.getDeclaredConstructor();
                ctor.setAccessible(true);
            } catch (NoSuchMethodException e) {
                ctor = null;
            }
            this.constructor = ctor;

            for (Method method : clazz.getMethods()) {
                if (shouldIncludeGetter(method)) {
                    String propertyName = propertyName(method);
                    addProperty(propertyName);
                    method.setAccessible(true);
                    if (getters.containsKey(propertyName)) {
                        throw new RuntimeException("Found conflicting getters for name " + method.getName()
                                + " on class " + clazz.getName());
                    }
                    getters.put(propertyName, method);
                }
            }
            for (Field field : clazz.getFields()) {
                if (shouldIncludeField(field)) {
                    addProperty(propertyName(field));
                }
            }

            Class<? super T> currentClass = clazz;
            do {
                for (Method method : currentClass.getDeclaredMethods()) {
                    if (shouldIncludeSetter(method)) {
                        String propertyName = propertyName(method);
                        String existing = properties.get(propertyName.toLowerCase(Locale.US));
                        if (existing != null) {
                            if (!existing.equals(propertyName)) {
                                throw new RuntimeException("Found setter on " + currentClass.getName()
                                        + " with invalid case-sensitive name: " + method.getName());
                            }
                            Method existingSetter = setters.get(propertyName);
                            if (existingSetter == null) {
                                method.setAccessible(true);
                                setters.put(propertyName, method);
                            } else if (!isSetterOverride(method, existingSetter)) {
                                throw new RuntimeException("Found conflicting setters with name: " + method.getName()
                                        + " (conflicts with " + existingSetter.getName() + " defined on "
                                        + existingSetter.getDeclaringClass().getName() + ")");
                            }
                        }
                    }
                }
                for (Field field : currentClass.getDeclaredFields()) {
                    String propertyName = propertyName(field);
                    // a field of a known property fills it when no setter does; excluded and static
                    // fields never do
                    if (properties.containsKey(propertyName.toLowerCase(Locale.US)) && !fields.containsKey(propertyName)
                            && !Modifier.isStatic(field.getModifiers()) && !field.isAnnotationPresent(Exclude.class)) {
                        field.setAccessible(true);
                        fields.put(propertyName, field);
                    }
                }
                currentClass = currentClass.getSuperclass();
            } while (currentClass != null && !currentClass.equals(Object.class));

            if (properties.isEmpty()) {
                throw new RuntimeException("No properties to serialize found on class " + clazz.getName());
            }
        }

        private void addProperty(String property) {
            String old = properties.put(property.toLowerCase(Locale.US), property);
            if (old != null && !property.equals(old)) {
                throw new RuntimeException("Found two getters or fields with conflicting case sensitivity for property: "
                        + property.toLowerCase(Locale.US));
            }
        }

        Map<String, Object> serialize(T object, String path) {
            if (!clazz.isAssignableFrom(object.getClass())) {
                throw new IllegalArgumentException("Can't serialize object of class " + object.getClass()
                        + " with BeanMapper for class " + clazz);
            }
            Map<String, Object> result = new HashMap<>();
            for (String property : properties.values()) {
                Object value;
                try {
                    if (getters.containsKey(property)) {
                        value = getters.get(property).invoke(object);
                    } else {
                        Field field = fields.get(property);
                        if (field == null) {
                            throw new IllegalStateException("Bean property without field or getter: " + property);
                        }
                        value = field.get(object);
                    }
                } catch (IllegalAccessException e) {
                    throw new RuntimeException(e);
                } catch (InvocationTargetException e) {
                    throw new RuntimeException("Could not serialize object. Exception in getter of '"
                            + child(path, property) + "' on " + clazz.getName(), e.getCause());
                }
                result.put(property, CustomClassMapper.serialize(value, child(path, property)));
            }
            return result;
        }

        T deserialize(Map<String, Object> values, Map<TypeVariable<Class<T>>, Type> types, String path) {
            if (constructor == null) {
                throw deserializeError(path, "Class " + clazz.getName() + " does not define a no-argument constructor.");
            }
            T instance;
            try {
                instance = constructor.newInstance();
            } catch (InstantiationException | IllegalAccessException e) {
                throw new RuntimeException(e);
            } catch (InvocationTargetException e) {
                throw new RuntimeException(e.getCause());
            }
            for (Map.Entry<String, Object> entry : values.entrySet()) {
                String propertyName = entry.getKey();
                String childPath = child(path, propertyName);
                try {
                    if (setters.containsKey(propertyName)) {
                        Method setter = setters.get(propertyName);
                        Type[] params = setter.getGenericParameterTypes();
                        Object value = deserializeToType(entry.getValue(), resolveType(params[0], types), childPath);
                        setter.invoke(instance, value);
                    } else if (fields.containsKey(propertyName)) {
                        Field field = fields.get(propertyName);
                        Object value = deserializeToType(entry.getValue(), resolveType(field.getGenericType(), types), childPath);
                        field.set(instance, value);
                    } else {
                        String message = "No setter/field for " + propertyName + " found on class " + clazz.getName();
                        if (properties.containsKey(propertyName.toLowerCase(Locale.US))) {
                            message += " (fields/setters are case sensitive!)";
                        }
                        Log.w(LOG_TAG, message);
                    }
                } catch (IllegalAccessException e) {
                    throw new RuntimeException(e);
                } catch (InvocationTargetException e) {
                    Throwable cause = e.getCause();
                    throw cause instanceof RuntimeException ? (RuntimeException) cause : new RuntimeException(cause);
                }
            }
            return instance;
        }

        private Type resolveType(Type type, Map<TypeVariable<Class<T>>, Type> types) {
            if (type instanceof TypeVariable) {
                Type resolved = types.get(type);
                if (resolved == null) {
                    throw new IllegalStateException("Could not resolve type " + type);
                }
                return resolved;
            }
            return type;
        }

        private static boolean shouldIncludeGetter(Method method) {
            if (!method.getName().startsWith("get") && !method.getName().startsWith("is")) return false;
            if (method.getDeclaringClass().equals(Object.class)) return false;
            if (!Modifier.isPublic(method.getModifiers())) return false;
            if (Modifier.isStatic(method.getModifiers())) return false;
            if (method.getReturnType().equals(Void.TYPE)) return false;
            if (method.getParameterTypes().length != 0) return false;
            if (method.isBridge() || method.isSynthetic()) return false;
            return !method.isAnnotationPresent(Exclude.class);
        }

        private static boolean shouldIncludeSetter(Method method) {
            if (!method.getName().startsWith("set")) return false;
            if (method.getDeclaringClass().equals(Object.class)) return false;
            if (Modifier.isStatic(method.getModifiers())) return false;
            if (!method.getReturnType().equals(Void.TYPE)) return false;
            if (method.getParameterTypes().length != 1) return false;
            if (method.isBridge() || method.isSynthetic()) return false;
            return !method.isAnnotationPresent(Exclude.class);
        }

        private static boolean shouldIncludeField(Field field) {
            if (field.getDeclaringClass().equals(Object.class)) return false;
            if (!Modifier.isPublic(field.getModifiers())) return false;
            if (Modifier.isStatic(field.getModifiers())) return false;
            if (Modifier.isTransient(field.getModifiers())) return false;
            return !field.isAnnotationPresent(Exclude.class);
        }

        private static boolean isSetterOverride(Method base, Method override) {
            if (!base.getName().equals(override.getName())) return false;
            Class<?>[] baseParams = base.getParameterTypes();
            Class<?>[] overrideParams = override.getParameterTypes();
            return baseParams.length == 1 && overrideParams.length == 1 && baseParams[0].equals(overrideParams[0]);
        }

        static String propertyName(Field field) {
            String annotated = annotatedName(field);
            return annotated != null ? annotated : field.getName();
        }

        static String propertyName(Method method) {
            String annotated = annotatedName(method);
            return annotated != null ? annotated : serializedName(method.getName());
        }

        private static String annotatedName(AccessibleObject o) {
            PropertyName name = o.getAnnotation(PropertyName.class);
            return name != null ? name.value() : null;
        }

        private static String serializedName(String methodName) {
            String prefix = null;
            for (String p : new String[]{"get", "set", "is"}) {
                if (methodName.startsWith(p)) {
                    prefix = p;
                }
            }
            if (prefix == null) {
                throw new IllegalArgumentException("Unknown Bean prefix for method: " + methodName);
            }
            char[] chars = methodName.substring(prefix.length()).toCharArray();
            int pos = 0;
            while (pos < chars.length && Character.isUpperCase(chars[pos])) {
                chars[pos] = Character.toLowerCase(chars[pos]);
                pos++;
            }
            return new String(chars);
        }
    }
}
