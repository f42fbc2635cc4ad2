package brivelin.app.media;

/**
 * Request options whose overrides return this type so calls can be chained.
 */
public final class GlideRequestOptions extends B2.f {

    @Override
    public final B2.a_2 A(k2.m_2 transformation) {
        // The transformation is marked as required.
        return (GlideRequestOptions) B(transformation, /* isRequired = */ true);
    }

    @Override
    public final B2.a_2 E() {
        return (GlideRequestOptions) super.E();
    }

    public final GlideRequestOptions mergeWith(B2.f other) {
        return (GlideRequestOptions) super.a(other);
    }

    @Override
    public final B2.a_2 a(B2.a_2 other) {
        return (GlideRequestOptions) super.a(other);
    }

    @Override
    public final B2.a_2 b() {
        return (GlideRequestOptions) super.b();
    }

    @Override
    public final Object clone() {
        // clone goes through f_3 so the copy has this type.
        return (GlideRequestOptions) super.f_3();
    }

    @Override
    public final B2.a_2 f_3() {
        return (GlideRequestOptions) super.f_3();
    }

    @Override
    public final B2.a_2 g(Class decodeClass) {
        return (GlideRequestOptions) super.g(decodeClass);
    }

    @Override
    public final B2.a_2 h(m2.j downsampleStrategy) {
        return (GlideRequestOptions) super.h(downsampleStrategy);
    }

    @Override
    public final B2.a_2 i(t2.m_2 strategy) {
        // The strategy is stored as the t2.m_2.g option.
        return (GlideRequestOptions) w(t2.m_2.g, strategy);
    }

    @Override
    public final B2.a_2 j() {
        return (GlideRequestOptions) super.j();
    }

    @Override
    public final B2.a_2 m() {

        // Sets flag n directly and returns this same instance instead of calling the parent.
        n = true;
        return this;
    }

    @Override
    public final B2.a_2 n() {
        return (GlideRequestOptions) super.n();
    }

    @Override
    public final B2.a_2 o() {
        return (GlideRequestOptions) super.o();
    }

    @Override
    public final B2.a_2 p() {
        return (GlideRequestOptions) super.p();
    }

    @Override
    public final B2.a_2 r(int width, int height) {
        return (GlideRequestOptions) super.r(width, height);
    }

    @Override
    public final B2.a_2 s(H1.d_2 value) {
        return (GlideRequestOptions) super.s(value);
    }

    @Override
    public final B2.a_2 t() {
        return (GlideRequestOptions) super.t();
    }

    @Override
    public final B2.a_2 w(k2.h_2 option, t2.m_2 value) {
        return (GlideRequestOptions) super.w(option, value);
    }

    @Override
    public final B2.a_2 x(k2.e_2 key) {
        return (GlideRequestOptions) super.x(key);
    }

    @Override
    public final B2.a_2 y() {
        return (GlideRequestOptions) super.y();
    }

    @Override
    public final B2.a_2 D(k2.m_2[] transformations) {
        // Both throw-null overrides crash if called; callers must not use them.
        throw null;
    }

    @Override
    public final B2.a_2 d() {
        throw null;
    }
}
