/*
 * An empty final class with no fields, constructors or methods.
 */
package com.belvara.common;

public final class Placeholder {
}
