// Stand-in for the Bukkit API 1.12.2 (org.bukkit.configuration.ConfigurationSection): dotted paths over nested maps,
// with Bukkit's defaults for a missing key (null string, 0, empty list).
package org.bukkit.configuration;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class ConfigurationSection {
    protected final Map<String, Object> map;

    public ConfigurationSection(Map<String, Object> map) {
        this.map = map;
    }

    @SuppressWarnings("unchecked")
    public Object get(String path) {
        Object value = this.map;
        for (String key : path.split("\\.")) {
            if (!(value instanceof Map)) {
                return null;
            }
            value = ((Map<String, Object>) value).get(key);
        }
        return value;
    }

    @SuppressWarnings("unchecked")
    public void set(String path, Object value) {
        String[] keys = path.split("\\.");
        Map<String, Object> section = this.map;
        for (int i = 0; i < keys.length - 1; i++) {
            Object child = section.get(keys[i]);
            if (!(child instanceof Map)) {
                child = new LinkedHashMap<String, Object>();
                section.put(keys[i], child);
            }
            section = (Map<String, Object>) child;
        }
        if (value == null) {
            section.remove(keys[keys.length - 1]);
        } else {
            section.put(keys[keys.length - 1], value);
        }
    }

    public boolean contains(String path) {
        return this.get(path) != null;
    }

    public Set<String> getKeys(boolean deep) {
        // The deep flag is ignored and only top-level keys come back, where Bukkit with true also
        // lists nested paths such as a.b.
        return new LinkedHashSet<>(this.map.keySet());
    }

    @SuppressWarnings("unchecked")
    public ConfigurationSection getConfigurationSection(String path) {
        Object value = this.get(path);
        return value instanceof Map ? new ConfigurationSection((Map<String, Object>) value) : null;
    }

    public String getString(String path) {
        return this.getString(path, null);
    }

    public String getString(String path, String def) {
        Object value = this.get(path);
        return value == null ? def : value.toString();
    }

    public int getInt(String path) {
        Object value = this.get(path);
        return value instanceof Number ? ((Number) value).intValue() : 0;
    }

    public long getLong(String path) {
        Object value = this.get(path);
        return value instanceof Number ? ((Number) value).longValue() : 0;
    }

    public List<String> getStringList(String path) {
        List<String> result = new ArrayList<>();
        for (Object value : this.getList(path)) {
            result.add(String.valueOf(value));
        }
        return result;
    }

    public List<Integer> getIntegerList(String path) {
        List<Integer> result = new ArrayList<>();
        for (Object value : this.getList(path)) {
            // A string that is not a number throws NumberFormatException here; Bukkit skips such
            // entries.
            result.add(value instanceof Number ? ((Number) value).intValue() : Integer.valueOf(value.toString()));
        }
        return result;
    }

    private List<?> getList(String path) {
        Object value = this.get(path);
        return value instanceof List ? (List<?>) value : new ArrayList<>();
    }
}
