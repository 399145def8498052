/*
 * A public class in the widget package that declares no fields or methods.
 */
package com.obmebex.gdx.widget;

public class EmptyWidget {

}
