package com.obmebex.ws.payment.client.service;

/**
 * The Interface Api Service Marker.
 */
public interface ServiceMarker {
}
