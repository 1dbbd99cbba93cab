package com.cylevik.sort;

/**
 * This class contains all the variable names (excluding non-binding layouts).
 * You can use the names to identify the variables in a layout resource.
 * <p>
 * Example:
 * <pre><code>&lt;layout&gt;
 *      &lt;variable name=&quot;userName&quot; type=&quot;String&quot; /&gt;
 *  &lt;/layout&gt;</code></pre>
 * </p>
 */
public class BR {
    /**
     * Data-binding variable ids. Id 0 is reserved for notifying every bound variable.
     */
    public static final int _all = 0;
    public static final int model = 1;
    public static final int viewModel = 2;
}
