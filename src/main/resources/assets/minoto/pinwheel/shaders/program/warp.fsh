uniform sampler2D DiffuseSampler0;
uniform float WarpProgress;

in vec2 texCoord;

out vec4 fragColor;

// Pulls the image toward the centre and tints it as the warp charges.
void main() {
    vec2 centered = texCoord - 0.5;
    vec2 uv = 0.5 + centered * (1.0 - 0.15 * WarpProgress * dot(centered, centered));
    vec4 color = texture(DiffuseSampler0, uv);
    fragColor = vec4(mix(color.rgb, vec3(0.6, 0.85, 1.0), 0.25 * WarpProgress), color.a);
}
