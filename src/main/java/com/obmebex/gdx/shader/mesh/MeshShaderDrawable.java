/*
 * Base for shader drawables that render their own mesh instead of a batch quad: the subclass
 * builds the mesh once, then supplies fresh vertex data and any extra uniforms on every draw.
 */
package com.obmebex.gdx.shader.mesh;

import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Mesh;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.obmebex.gdx.shader.ShaderDrawable;

public abstract class MeshShaderDrawable extends ShaderDrawable {

    protected Mesh mesh;

    public MeshShaderDrawable(Texture texture, String vertex, String fragment) {
        super(texture, vertex, fragment);
        // This runs before the concrete subclass's constructor body and field initialisers, so
        // createMesh must not rely on subclass fields.
        this.mesh = createMesh();
    }

    @Override
    public void draw(Batch batch) {
        shader.begin();

        mesh.setVertices(createVertices());
        applyUniforms(batch);
        applyExtraUniforms(batch);

        // Draws six vertices (indices, if the mesh has any) as GL_TRIANGLES, which is two
        // triangles; createVertices must supply at least that much data in the layout createMesh
        // declared.
        mesh.render(shader, GL20.GL_TRIANGLES, 0, 6);

        shader.end();
    }

    @Override
    public void dispose() {
        super.dispose();

        mesh.dispose();
    }

    protected abstract Mesh createMesh();

    protected abstract float[] createVertices();

    protected abstract void applyExtraUniforms(Batch batch);
}
