// Stand-in for Paper's ConfigurationSection: nested values under dotted paths.
package org.bukkit.configuration;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class ConfigurationSection {
    protected final Map<String, Object> values = new LinkedHashMap<>();

    /**
     * Paper falls back to default values, but there are none here, so a missing path always gives
     * null.
     */
    public Object get(String path) {
        int dot = path.indexOf('.');
        if (dot < 0) {
            return values.get(path);
        }
        ConfigurationSection child = getConfigurationSection(path.substring(0, dot));
        return child == null ? null : child.get(path.substring(dot + 1));
    }

    /** Null removes the path; a section or map is copied in as a new section. */
    public void set(String path, Object value) {
        int dot = path.indexOf('.');
        if (dot >= 0) {
            String key = path.substring(0, dot);
            ConfigurationSection child = getConfigurationSection(key);
            if (child == null) {
                if (value == null) {
                    return;
                }
                child = new ConfigurationSection();
                values.put(key, child);
            }
            child.set(path.substring(dot + 1), value);
        } else if (value == null) {
            values.remove(path);
        } else if (value instanceof ConfigurationSection section) {
            set(path, section.toMap());
        } else if (value instanceof Map<?, ?> map) {
            ConfigurationSection child = new ConfigurationSection();
            map.forEach((key, childValue) -> child.set(String.valueOf(key), childValue));
            values.put(path, child);
        } else {
            values.put(path, value);
        }
    }

    public Set<String> getKeys(boolean deep) {
        Set<String> keys = new LinkedHashSet<>();
        values.forEach((key, value) -> {
            keys.add(key);
            if (deep && value instanceof ConfigurationSection section) {
                section.getKeys(true).forEach(childKey -> keys.add(key + "." + childKey));
            }
        });
        return keys;
    }

    public ConfigurationSection getConfigurationSection(String path) {
        return get(path) instanceof ConfigurationSection section ? section : null;
    }

    public String getString(String path) {
        return getString(path, null);
    }

    public String getString(String path, String def) {
        Object value = get(path);
        return value != null ? value.toString() : def;
    }

    /**
     * Every element is turned into a string, even maps or null, where Paper keeps only strings and
     * primitive wrappers.
     */
    public List<String> getStringList(String path) {
        List<String> list = new ArrayList<>();
        if (get(path) instanceof List<?> values) {
            values.forEach(value -> list.add(String.valueOf(value)));
        }
        return list;
    }

    public double getDouble(String path) {
        return getDouble(path, 0);
    }

    public double getDouble(String path, double def) {
        return get(path) instanceof Number number ? number.doubleValue() : def;
    }

    public long getLong(String path, long def) {
        return get(path) instanceof Number number ? number.longValue() : def;
    }

    /** Plain nested maps, as YAML writes them. */
    protected Map<String, Object> toMap() {
        Map<String, Object> map = new LinkedHashMap<>();
        values.forEach((key, value) -> map.put(key, value instanceof ConfigurationSection section ? section.toMap() : value));
        return map;
    }
}
