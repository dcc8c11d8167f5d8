/*
 * Empty final subclass of ServiceClient that only fixes the options type parameter.
 */
package unnamed;

public final class ApiClientBase<O extends ServiceApi.Options> extends ServiceClient {}
