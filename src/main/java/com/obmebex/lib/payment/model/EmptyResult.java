/*
 * Declares an empty class with no fields or methods.
 */
package com.obmebex.lib.payment.model;

public class EmptyResult {
}
