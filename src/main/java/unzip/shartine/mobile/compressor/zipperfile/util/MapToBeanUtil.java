/*
 * Builds the bean with its no-argument constructor, then sets each field declared on beanClass
 * that has a non-null map value; missing keys keep their defaults.
 */
package unzip.shartine.mobile.compressor.zipperfile.util;

import java.lang.reflect.Field;
import java.util.Map;

/** Fills a new bean's fields from the map entries of the same names. */
public class MapToBeanUtil {

    public static <T> T mapToBean(Map<String, ?> map, Class<T> beanClass) throws Exception {
        T bean = beanClass.getDeclaredConstructor().newInstance();
        if (map == null) return bean;
        for (Field field : beanClass.getDeclaredFields()) {
            Object value = map.get(field.getName());
            if (value == null) continue;
            field.setAccessible(true);
            // String fields take String.valueOf of any value, so 5 becomes "5"; other fields take
            // the value as it is.
            field.set(bean, field.getType() == String.class ? String.valueOf(value) : value);
        }
        return bean;
    }
}
