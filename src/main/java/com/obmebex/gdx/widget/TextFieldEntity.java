/*
 * An editable text field drawn as a background (a sprite pair, or a white box with a border) plus
 * its text offset by padding. A click shows the input method through ImeManager and marks the
 * field active, which switches to the hot sprite or to a thicker orange border. onKeyUp hides the
 * input method on back or escape and removes the last character on DEL, and appendChar adds typed
 * characters. Content changes through these go via setContent, which cuts the text to maxLength
 * when that is positive. The visible text is drawn by a separate TextEntity refreshed from this
 * one on every draw, while inputEntity supplies the height and the value of getText and setText.
 */
package com.obmebex.gdx.widget;

import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.math.Vector2;
import com.obmebex.gdx.entity.Entity;
import com.obmebex.gdx.entity.EntityCopier;
import com.obmebex.gdx.ime.ImeManager;
import com.obmebex.gdx.shape.RectangleEntity;
import com.obmebex.gdx.text.FontConfig;
import com.obmebex.gdx.text.TextEntity;
import com.obmebex.gdx.touch.TouchListener;
import com.obmebex.gdx.touch.click.ClickRangeTouchHandler;

public class TextFieldEntity extends TextEntity {

    /**
     * Padding applied to all four sides by the first constructor, which the others delegate to.
     */
    public static final float DEFAULT_PADDING = 5;

    /**
     * Gap between the field's right edge and the default IME position.
     */
    public static final float IME_PADDING = 10;

    private transient Sprite backgroundSprite;

    /**
     * Used instead of backgroundSprite while the IME is active.
     */
    private transient Sprite hotBackgroundSprite;

    private transient float paddingTop;

    private transient float paddingLeft;

    private transient float paddingBottom;

    private transient float paddingRight;

    /**
     * Only stored and returned here.
     */
    private transient int imeType = 0;

    /**
     * Set by showIme and cleared by hideIme; draw uses it to choose the hot background or the
     * orange border.
     */
    private transient boolean imeActive = false;

    /**
     * Custom IME position; while null, getImePosition computes one from the field's bounds.
     */
    private transient Vector2 imePosition;

    private transient RectangleEntity backgroundRect;

    private transient RectangleEntity borderRect;

    /**
     * Drawing copy of this entity's text, updated from it on each draw.
     */
    private transient TextEntity textEntity;

    /**
     * Holds the text read by getText and written by setText, and determines the field's height.
     */
    private transient TextEntity inputEntity;


    /**
     * Zero or negative means no length limit.
     */
    private int maxLength;

    public TextFieldEntity( String text, int fontSize, Color color, FontConfig fontConfig ) {
        super( text, fontSize, color, fontConfig );

        setPadding( DEFAULT_PADDING );

        backgroundRect = new RectangleEntity();
        backgroundRect.setColor( Color.WHITE );
        backgroundRect.setShapeType( ShapeRenderer.ShapeType.Filled );

        borderRect = new RectangleEntity();
        borderRect.setShapeType( ShapeRenderer.ShapeType.Line );

        // 复制Text的全部属性
        textEntity = new TextEntity( text, fontSize, color, fontConfig );

        // 保证至少是 ' '
        inputEntity = new TextEntity( " ", fontSize, color, fontConfig );

        // 这个点击当Click处理
        addTouchListener( (TouchListener) new ClickRangeTouchHandler() {
            @Override
            public void onClick( Entity entity ) {
                showIme();
            }
        } );
    }

    public TextFieldEntity( String initText, int fontSize, int colorRGBA, FontConfig fontConfig ) {
        this( initText, fontSize, new Color( colorRGBA ), fontConfig );
    }

    public TextFieldEntity( String initText, FontConfig fontConfig ) {
        // Defaults to size 32 and colour 0xFF, which as an RGBA8888 int is opaque black.
        this( initText, 32, 0xFF, fontConfig );
    }

    @Deprecated
    public TextFieldEntity() {
        this( "", null );
    }

    public int getMaxLength() {
        return maxLength;
    }

    public void setMaxLength(int maxLength) {
        this.maxLength = maxLength;
    }

    public TextureRegion getBackground() {
        return backgroundSprite;
    }

    public void setBackground( TextureRegion background ) {
        setBackgrounds( background, background );
    }

    public void setBackgrounds( TextureRegion normal, TextureRegion hot ) {
        // Once backgrounds are set, draw uses these sprites instead of the rectangle and border.
        backgroundSprite = new Sprite( normal );
        hotBackgroundSprite = new Sprite( hot );
    }

    public void setPadding( float top, float left, float bottom, float right ) {
        this.paddingTop = top;
        this.paddingLeft = left;
        this.paddingBottom = bottom;
        this.paddingRight = right;
    }

    @Override
    public void setPadding( float padding ) {
        setPadding(padding, padding, padding, padding);
    }

    public void setImeType( int imeType ) {
        this.imeType = imeType;
    }

    public int getImeType() {
        return imeType;
    }

    public void setImePosition( float x, float y ) {
        this.imePosition = new Vector2( x, y );
    }

    public void setImePositionVector( Vector2 position ) {
        // Copies the vector, so later changes to the caller's Vector2 do not move the IME.
        this.imePosition = new Vector2( position );
    }

    public Vector2 getImePosition() {
        if ( imePosition != null ) {
            return imePosition;
        }

        // Example: x 100 and width 200 put the IME at x 310, level with the field's y.
        return new Vector2(
                getX() + getWidth() + IME_PADDING,
                getY() );
    }

    public String getText() {
        return inputEntity.getContent();
    }

    public void setText(String text) {
        // Empty text is stored as a single space, keeping inputEntity at least one character; null
        // text throws at equals.
        String newStrline = text.equals( "" ) ? " " : text;
        inputEntity.setContent( newStrline );
    }

    public void showIme() {
        ImeManager.getInstance().show( this, getImePosition() );
        imeActive = true;
    }

    public void hideIme() {
        ImeManager.getInstance().hide();
        imeActive = false;
    }

    public boolean onKeyDown( int keycode  ) {
        // nothing to do
        return false;
    }

    public boolean onKeyUp( int keycode ) {
        if( keycode == Keys.BACK || keycode == Keys.ESCAPE ) {
            hideIme();
            return true;
        }
        else if( keycode == Keys.DEL ) {
            // DEL on empty content changes nothing but still reports the key as handled.
            String text = getContent();
            if ( text.length() > 0 ) {
                text = text.substring( 0, text.length() - 1 );
                setContent( text );
            }
            return true;
        }
        return false;
    }

    public boolean appendChar( char c ) {
        // Goes through setContent, so at the limit the new character is cut off again; with
        // maxLength 5, "abcde" stays "abcde".
        setContent( getContent() + c );
        return true;
    }

    @Override
    public void draw( Batch batch ) {
        if ( backgroundSprite != null ) {
            Sprite sprite = (imeActive == false)
                    ? (backgroundSprite)
                    : (hotBackgroundSprite);

            // 复制给Sprite的
            EntityCopier.copyAttributesToSprite( this, sprite );
            sprite.draw( batch );
        }
        else {
            // no sprite
            EntityCopier.copyAttributes( this, backgroundRect );
            backgroundRect.draw( batch );

            EntityCopier.copyAttributes( this, borderRect );
            // 根据IME的状态不同，设置边框
            if ( imeActive == false ) {
                borderRect.setColor( Color.BLACK );
                borderRect.setLineWidth( 1 );
            }
            else {
                borderRect.setColor( Color.ORANGE );
                borderRect.setLineWidth( 3 );
            }
            borderRect.draw( batch );
        }

        // The text is drawn through textEntity at the padded position; this method does not call
        // the inherited draw.
        EntityCopier.copyTextAttributes(this, textEntity);
        textEntity.setPosition(getX() + paddingLeft, getY() + paddingTop);
        textEntity.draw( batch );
    }

    @Override
    public synchronized float getWidth() {
        // 自身的宽加左右padding；设置了固定宽度则直接返回
        return getLayoutWidth() == -2
                ? super.getWidth() + paddingLeft + paddingRight
                : getLayoutWidth();
    }

    @Override
    public synchronized float getHeight() {
        // 输入文字的高加上下padding
        return inputEntity.getHeight()
                + paddingTop
                + paddingBottom;
    }

    @Override
    public void setContent( String text ) {
        String newText = text;
        // Example: maxLength 4 turns "hello" into "hell".
        if ( maxLength > 0
                && newText.length() > maxLength ) {

            // 只保留前maxLength个字符
            newText = newText.substring( 0, maxLength );
        }

        super.setContent( newText );
    }

}
