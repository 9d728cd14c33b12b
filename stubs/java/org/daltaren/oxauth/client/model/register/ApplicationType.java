// Small replacement, written for this project, of an outside OpenID client library that no registry serves.
package org.daltaren.oxauth.client.model.register;

public enum ApplicationType {
    WEB
}
