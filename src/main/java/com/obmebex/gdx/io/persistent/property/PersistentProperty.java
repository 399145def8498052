/*
 * Keeps one value bound to a storage key and a version string, loading it from
 * PluginRegistry.storage when constructed and writing it back on save. Loading prefers a stored
 * value of the same version, then asks the optional converter to migrate an older one, then the
 * optional fallback, then the given default. The stored record is a PersistentPropertyData holding
 * key, value and version, and reset clears both the field and the stored entry.
 */
package com.obmebex.gdx.io.persistent.property;

import com.obmebex.gdx.config.GameConfig;
import com.obmebex.gdx.record.Recordable;
import com.obmebex.gdx.plugin.PluginRegistry;

/**
 * 持久化属性
 *
 */
public class PersistentProperty<T> implements Recordable {

    static final String TAG = "PersistentProperty";

    /**
     * 属性值
     */
    private T value;

    /**
     * 属性键
     */
    private String key;

    /***
     * 版本号
     */
    private String version;

    /**
     * Transient, so serializers that honor the modifier leave the converter and fallback out of
     * the saved form.
     */
    private transient ValueConverter<T> converter;

    private transient FallbackRetriever<T> fallback;

    protected PersistentProperty(T defaultValue, String key, String version, ValueConverter<T> valueConverter,
            FallbackRetriever<T> fallbackRetriever) {
        // Fields are set before restoreValue because it reads key, version, converter and
        // fallback.
        this.key = key;
        this.version = version;
        this.converter = valueConverter;
        this.fallback = fallbackRetriever;
        restoreValue(defaultValue);
    }

    public PersistentProperty(T defaultValue, String key, String version, ValueConverter<T> valueConverter) {
        this(defaultValue, key, version, valueConverter, null);
    }

    public PersistentProperty(T defaultValue, String key, String version, FallbackRetriever<T> fallbackRetriever) {
        this(defaultValue, key, version, null, fallbackRetriever);
    }

    public PersistentProperty(T defaultValue, String key, String version) {
        this(defaultValue, key, version, null, null);
    }

    public PersistentProperty(String key, String version, ValueConverter<T> valueConverter) {
        this(null, key, version, valueConverter, null);
    }

    public PersistentProperty(String key, String version, FallbackRetriever<T> fallbackRetriever) {
        this(null, key, version, null, fallbackRetriever);
    }

    public PersistentProperty(String key, String version) {
        this(null, key, version, null, null);
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public T getValue() {
        return value;
    }

    public void setValue(T value) {
        this.value = value;
    }

    protected void restoreValue(T defaultValue) {
        if (PluginRegistry.storage.contains(key)) {
            PersistentPropertyData<T> persistentValue = PluginRegistry.storage.get(key, new PersistentPropertyData<T>()
                    .getClass());

            // A record without a version is ignored, leaving the fallback or default to supply the
            // value.
            if (persistentValue != null && persistentValue.version != null) {
                if (persistentValue.version.equals(version)) {
                    try {
                        this.value = persistentValue.value;
                    } catch (Exception e) {
                        if (GameConfig.debug) {
                            e.printStackTrace();
                        }

                        reset();
                    }
                } else if (converter != null) {
                    this.value = converter.convert(persistentValue.value, persistentValue.version, version);

                    // A converter returning null drops the stored entry, so the value then comes
                    // from the fallback or default.
                    if (this.value == null) {
                        reset();
                    }
                }
            }
        }

        // Example: with no stored record, a fallback returning null and a default of 5, the value
        // is 5; a fallback returning 3 gives 3.
        if (value == null && fallback != null) {
            value = fallback.retrieve();
        }

        if (value == null) {
            value = defaultValue;
        }
    }

    /**
     * 保存值到本地
     */
    public void save() {
        // A null value is never written, so saving after reset leaves storage empty for this key.
        if (value != null) {
            PersistentPropertyData<T> data = new PersistentPropertyData<T>();
            data.key = key;
            data.value = value;
            data.version = version;
            PluginRegistry.storage.put(key, data);
        }
    }

    public void updateAndSave(T value) {
        this.value = value;
        save();
    }

    public T getCurrentValue() {
        return value;
    }

    public T getStoredValue() {
        return value;
    }

    public void reset() {
        value = null;
        PluginRegistry.storage.remove(key);
    }

    @Override
    @Deprecated
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }

        // Equal only when both keys are non-null and equal and both values are non-null and equal;
        // two properties holding null values differ unless they are the same instance.
        return !(o == null || !(o instanceof PersistentProperty)) && key != null && key.equals(((PersistentProperty<?>) o).key) && value != null && value.equals(((PersistentProperty<?>) o).value);
    }

    @Override
    public String toString() {
        return value != null ? value.toString() : super.toString();
    }

}
