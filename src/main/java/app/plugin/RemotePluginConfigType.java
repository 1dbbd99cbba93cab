package app.plugin;

/**
 * The same List&lt;PluginConfig&gt; type, used for the remote and asset config lists.
 */
public class RemotePluginConfigType extends LocalPluginConfigType {
    public RemotePluginConfigType(PluginManager manager) {
        super(manager);
    }
}
