package app.plugin;

import com.volcengine.common.configuration.PluginConfig;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.List;

/**
 * The type List&lt;PluginConfig&gt;, for the JSON converter to read a plugin config list into.
 */
public class LocalPluginConfigType implements ParameterizedType {
    public LocalPluginConfigType(PluginManager manager) {
    }

    @Override
    public Type[] getActualTypeArguments() {
        return new Type[]{PluginConfig.class};
    }

    @Override
    public Type getRawType() {
        return List.class;
    }

    @Override
    public Type getOwnerType() {
        return null;
    }
}
