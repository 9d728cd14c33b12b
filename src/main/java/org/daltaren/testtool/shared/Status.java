/*
 * The five values a Test's status field can take.
 */
package org.daltaren.testtool.shared;

public enum Status {
    NO,
    STARTED,
    FAILED,
    SUCCEEDED,
    SKIPPED
}
