// Stand-in for Veil's ShaderUniformAccess: a shader uniform, keeping the last value set.
package foundry.veil.api.client.render.shader.uniform;

public class ShaderUniformAccess {
    private float value;
    public void setFloat(float value) { this.value = value; }
    public float getFloat() { return value; }
}
