/*
 * Checks the arithmetic of the Complex class that the substitutions call, comparing each part of a
 * result to within 1e-12.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** The sample class that the substitutions call. */
public class ComplexTest {
	static void assertComplex(double re, double im, Complex z) {
		assertEquals(re, z.real(), 1e-12);
		assertEquals(im, z.image(), 1e-12);
	}

	@Test
	public void computes() {
		Complex a = new Complex(1., 2.), b = new Complex(3., 4.);
		assertComplex(4., 6., a.add(b));
		assertComplex(-2., -2., a.sub(b));
		assertComplex(-5., 10., a.mul(b));
		// (1+2i)/(3+4i) = (1+2i)(3-4i)/25 = (11+2i)/25, which gives 0.44 and 0.08.
		assertComplex(0.44, 0.08, a.div(b));
		assertComplex(1., -2., a.conj());
		assertComplex(2., 4., a.mul(2.));
		assertComplex(0.5, 1., a.div(2.));
		assertComplex(3., 0., new Complex(3.));
		// norm is the squared modulus: 3*3 + 4*4 = 25, not 5.
		assertEquals(25., b.norm(), 0.);
		assertEquals(Math.PI / 2, Complex.I.arg(), 1e-12);
		assertComplex(-1., 0., new Complex(0., Math.PI).exp());
		// The two values differ by 0.1 in the imaginary part, which lies within the tolerance 0.2.
		assertTrue(a.equals(new Complex(1., 2.1), 0.2));
		assertFalse(a.equals(b, 0.2));
	}
}
