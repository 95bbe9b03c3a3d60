/*
 * Holds a raw, untyped set of scopes in one public mutable field.
 */
package app.api;

import java.util.Set;

public final class ApiScopes {
    public Set scopes;
}
