/*
 * Declares an empty final class with no fields, methods or constructors.
 */
package com.drabetro.client;

public final class CloudBlobApplication$$ExternalSyntheticBackport0 {
}
