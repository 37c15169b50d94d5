/*
 * Declares an empty public class with no fields or methods.
 */
package kd.taxc.rdesd.mservice.api;

public class demo {
}
