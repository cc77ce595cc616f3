// Stand-in for the unserved Firebase Firestore SDK (in-memory replacement): turns the app's beans
// into stored values (maps, lists, strings, longs, doubles, booleans, dates) and back.
package com.google.firebase.firestore;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.lang.annotation.Annotation;
import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class BeanMapper {
    private static final Gson GSON = new GsonBuilder()
            .registerTypeAdapter(Date.class, (JsonDeserializer<Date>) (json, type, context) -> new Date(json.getAsLong()))
            .create();

    private BeanMapper() {
    }

    @SuppressWarnings("unchecked")
    static Map<String, Object> toDocument(Object data) {
        Object value = toStored(data);
        if (!(value instanceof Map)) {
            throw new IllegalArgumentException("Invalid data. Data must be a Map or a bean, not " + data);
        }
        return (Map<String, Object>) value;
    }

    /** Stored form of a value; beans become maps of their fields, less the @DocumentId one. */
    static Object toStored(Object value) {
        if (value == null || value instanceof String || value instanceof Boolean) {
            return value;
        }
        // Short and Byte values are widened to longs here. Firestore's own mapper refuses them and
        // accepts only int, long, float and double numbers.
        if (value instanceof Integer || value instanceof Long || value instanceof Short || value instanceof Byte) {
            return ((Number) value).longValue();
        }
        if (value instanceof Number) {
            return ((Number) value).doubleValue();
        }
        // Characters become one-letter strings here, where Firestore's mapper rejects Character
        // values and asks for Strings. Enums go by name, as in Firestore.
        if (value instanceof Character || value instanceof Enum) {
            return value instanceof Enum ? ((Enum<?>) value).name() : value.toString();
        }
        if (value instanceof Date) {
            return new Date(((Date) value).getTime());
        }
        if (value instanceof Map) {
            Map<String, Object> map = new LinkedHashMap<>();
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
                if (!(entry.getKey() instanceof String)) {
                    throw new IllegalArgumentException("Invalid data. Map keys must be strings: " + entry.getKey());
                }
                map.put((String) entry.getKey(), toStored(entry.getValue()));
            }
            return map;
        }
        // Arrays are stored as lists here, whereas the Firestore SDK refuses to serialize arrays
        // and asks for Lists.
        if (value instanceof Collection || value.getClass().isArray()) {
            List<Object> list = new ArrayList<>();
            if (value instanceof Collection) {
                for (Object item : (Collection<?>) value) {
                    list.add(toStored(item));
                }
            } else {
                for (int i = 0; i < Array.getLength(value); i++) {
                    list.add(toStored(Array.get(value, i)));
                }
            }
            return list;
        }
        Map<String, Object> map = new LinkedHashMap<>();
        for (Class<?> type = value.getClass(); type != null && type != Object.class; type = type.getSuperclass()) {
            for (Field field : type.getDeclaredFields()) {
                if ((field.getModifiers() & (Modifier.STATIC | Modifier.TRANSIENT)) != 0 || field.isSynthetic()
                        || map.containsKey(field.getName()) || marked(field, DocumentId.class) || !readable(field)) {
                    continue;
                }
                field.setAccessible(true);
                Object fieldValue;
                try {
                    fieldValue = field.get(value);
                } catch (IllegalAccessException e) {
                    throw new IllegalStateException(e);
                }
                // A null @ServerTimestamp field gets the device's current time when it is mapped.
                // In Firestore, the server fills in the time on commit instead.
                if (fieldValue == null && marked(field, ServerTimestamp.class)) {
                    fieldValue = new Date();
                }
                map.put(field.getName(), toStored(fieldValue));
            }
        }
        return map;
    }

    /** A bean of the given class filled from the stored data, with the document id in its @DocumentId property. */
    static <T> T toBean(Map<String, Object> data, Class<T> type, String documentId) {
        // Gson sets fields directly rather than calling setters. It can also build a class that
        // has no no-argument constructor, which Firestore's mapper rejects with an error.
        T bean = GSON.fromJson(toJson(data), type);
        for (Class<?> c = type; c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                // Only String fields receive the id here. Firestore also fills a @DocumentId field
                // of type DocumentReference.
                if (field.getType() == String.class && marked(field, DocumentId.class)) {
                    field.setAccessible(true);
                    try {
                        field.set(bean, documentId);
                    } catch (IllegalAccessException e) {
                        throw new IllegalStateException(e);
                    }
                }
            }
        }
        return bean;
    }

    /** Deep copy of a stored value. */
    @SuppressWarnings("unchecked")
    static Object copy(Object value) {
        if (value instanceof Map) {
            Map<String, Object> map = new LinkedHashMap<>();
            for (Map.Entry<String, Object> entry : ((Map<String, Object>) value).entrySet()) {
                map.put(entry.getKey(), copy(entry.getValue()));
            }
            return map;
        }
        if (value instanceof List) {
            List<Object> list = new ArrayList<>();
            for (Object item : (List<Object>) value) {
                list.add(copy(item));
            }
            return list;
        }
        return value instanceof Date ? new Date(((Date) value).getTime()) : value;
    }

    /** Stored value from parsed JSON (seed file): whole numbers become longs. */
    static Object fromJson(JsonElement json) {
        if (json == null || json.isJsonNull()) {
            return null;
        }
        if (json.isJsonObject()) {
            Map<String, Object> map = new LinkedHashMap<>();
            for (Map.Entry<String, JsonElement> entry : json.getAsJsonObject().entrySet()) {
                map.put(entry.getKey(), fromJson(entry.getValue()));
            }
            return map;
        }
        if (json.isJsonArray()) {
            List<Object> list = new ArrayList<>();
            for (JsonElement item : json.getAsJsonArray()) {
                list.add(fromJson(item));
            }
            return list;
        }
        JsonPrimitive primitive = json.getAsJsonPrimitive();
        if (primitive.isBoolean()) {
            return primitive.getAsBoolean();
        }
        if (primitive.isNumber()) {
            double number = primitive.getAsDouble();
            return number == Math.rint(number) && !primitive.getAsString().contains(".") ? (Object) primitive.getAsLong() : (Object) number;
        }
        return primitive.getAsString();
    }

    @SuppressWarnings("unchecked")
    private static JsonElement toJson(Object value) {
        if (value == null) {
            return JsonNull.INSTANCE;
        }
        if (value instanceof Map) {
            JsonObject object = new JsonObject();
            for (Map.Entry<String, Object> entry : ((Map<String, Object>) value).entrySet()) {
                object.add(entry.getKey(), toJson(entry.getValue()));
            }
            return object;
        }
        if (value instanceof List) {
            JsonArray array = new JsonArray();
            for (Object item : (List<Object>) value) {
                array.add(toJson(item));
            }
            return array;
        }
        if (value instanceof Date) {
            return new JsonPrimitive(((Date) value).getTime());
        }
        if (value instanceof Number) {
            return new JsonPrimitive((Number) value);
        }
        return value instanceof Boolean ? new JsonPrimitive((Boolean) value) : new JsonPrimitive(value.toString());
    }

    /** A public field, or one with a public getter (a bean property); private state stays out. */
    private static boolean readable(Field field) {
        if (Modifier.isPublic(field.getModifiers())) {
            return true;
        }
        String name = field.getName();
        String capitalized = Character.toUpperCase(name.charAt(0)) + name.substring(1);
        for (String getter : new String[]{"get" + capitalized, name.startsWith("is") ? name : "is" + capitalized}) {
            try {
                if (Modifier.isPublic(field.getDeclaringClass().getDeclaredMethod(getter).getModifiers())) {
                    return true;
                }
            } catch (NoSuchMethodException e) {
                // try the next form
            }
        }
        return false;
    }

    /** The mark on the field or on its getter (Kotlin puts @get: marks on the getter). */
    private static boolean marked(Field field, Class<? extends Annotation> mark) {
        if (field.isAnnotationPresent(mark)) {
            return true;
        }
        String name = field.getName();
        try {
            Method getter = field.getDeclaringClass().getDeclaredMethod("get" + Character.toUpperCase(name.charAt(0)) + name.substring(1));
            return getter.isAnnotationPresent(mark);
        } catch (NoSuchMethodException e) {
            return false;
        }
    }
}
