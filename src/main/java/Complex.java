import java.io.Serializable;

/** Класс комплексных чисел с начальным набором методов. */

public class Complex implements Cloneable, Serializable {
	/** Единица мнимая 0+1*i */
	public static final Complex I = new Complex(0., 1.);
	/* Действительная и мнимая часть комплексного числа */
	private double re, im;
	/**
	* Конструктор 0+0*i
	*/
	public Complex() {
		this(0., 0.);
	}
	/**
	* Конструктор c+0*i
	* @param c действительная часть нового комплексного числа
	*/
	public Complex(double c) {
		this(c,0);
	}
	/**
	* Конструктор c+di
	* @param c действительная часть нового комплексного числа
	* @param d мнимая часть нового комплексного числа
	*/
	public Complex(double c,double d) {
		re=c; im=d;
	}
	/**
	* Конструктор Complex(z)
	* @param z копируемое комплексное число
	*/
	public Complex(Complex z) {
		// A null z throws NullPointerException.
		this(z.re,z.im);
	}
	/**
	* Возвращает <tt>this + c</tt>.
	* @param c добавляемое действительное число
	* @return <tt>this + c</tt>
	*/
	public Complex add(double c) { return cart(re+c,im); }
	/**
	* Возвращает <tt>this + z</tt>.
	* @param z добавляемое комплексное число
	* @return <tt>this + z</tt>
	*/
	public Complex add(Complex z) {
		return cart(re+z.re,im+z.im);
	}
	/**
	* Возвращает значение аргумента этого комплексного числа.
	* Последнее лежит в интервале:
	* -PI<=arg(this)<=PI
	* @return значение аргумента
	*/
	public double arg() {
		return Math.atan2(im,re);
	}
	/**
	* Строит комплексное число по действительной и мнимой части.
	* @param c действительная часть числа
	* @param d мнимая часть числа
	* @return <tt>c+d*i</tt>
	*/
	public static Complex cart(double c,double d) {
		return new Complex(c,d);
	}
	/**
	* Возвращает комплексное число, сопряжённое к этому числу.
	* @return <tt>re-im*i</tt>
	*/
	public Complex conj() {
		return cart(re,-im);
	}
	/**
	* Заготовка комплексного косинуса, пока не реализована.
	* @param z аргумент данной функции
	* @return <tt>null</tt>
	*/
	public static Complex cos(Complex z) {
		return null;
	}
	/**
	* Возвращает <tt>this / c</tt>.
	* @param c действительный делитель
	* @return <tt>this / c</tt>
	*/
	public Complex div(double c) {
		// Division by zero gives infinite or NaN parts, not an exception.
		return new Complex(re/c, im/c);
	}
	/**
	* Возвращает <tt>this / z</tt>.
	* @param z комплексный делитель
	* @return <tt>this / z</tt>
	*/
	public Complex div(Complex z) {
		// dz is the squared modulus. Example: (1+2i)/(3+4i) gives dz=25, xz=(3+8)/25=0.44,
		// yz=(6-4)/25=0.08. A zero divisor yields NaN parts.
		double dz = z.re*z.re + z.im*z.im;
		double xz = (re*z.re + im*z.im)/dz; 
		double yz = (im*z.re - re*z.im)/dz;
		return new Complex(xz, yz);
	}
	/** Проверяет на равенство комплексные числа с заданной точностью.
	* Комплексные числа <tt>this</tt> и <tt>z</tt> считаются
	* равными, если
	* <tt>Math.sqrt((re-z.re)*(re-z.re)+(im-z.im)*(im-z.im)) <= epsilon</tt>
	* @param z комплексное число для сравнения
	* @param epsilon отклонение чисел при их фактическом равенстве
	* @return значение условия приближённого равенства чисел
	*/
	public boolean equals(Complex z, double epsilon) {
		// This is the distance between the points. With epsilon 0 only exact equality passes, and
		// NaN parts never compare equal.
		double dr=re-z.re, di=im-z.im;
		return Math.sqrt(dr*dr+di*di) <= epsilon;
	}
	/**
	* Возвращает комплексную экспоненту.
	* Если z == а+б*i, то exp(z) == exp(а)*(cos(б)+sin(б)*i).
	* @return значение экспоненты в виде комплексного числа
	*/
	public Complex exp( ) {
		double r = Math.exp(re);
		// Results are rounded: exp(PI*i) gives about -1 + 1.2e-16*i, not exactly -1.
		return cart(r*Math.cos(im), r*Math.sin(im));
	}
	/**
	* Возвращает мнимую часть этого комплексного числа.
	* @return значение мнимой части числа
	*/
	public double image() {
		return im;
	}
	/**
	* Возвращает <tt>this * c</tt>.
	* @param c действительный сомножитель
	* @return <tt>this * c</tt>
	*/
	public Complex mul(double c) { return cart(re*c,im*c); }
	/**
	* Возвращает <tt>this * z</tt>.
	* @param z комплексный сомножитель
	* @return <tt>this * z</tt>
	*/
	public Complex mul(Complex z) {
		return cart(re*z.re-im*z.im,re*z.im+im*z.re);
	}
	/** Возвращает норму данного комплексного числа.
	* @return значение <tt>re*re+im*im</tt>.
	*/
	public double norm() {
		// This is the squared modulus, not the modulus: 3+4i gives 25, not 5.
		return re*re+im*im;
	}
	/**
	* Возвращает действительную часть этого комплексного числа.
	* @return значение действительной части числа
	*/
	public double real() {
		return re;
	}
	/**
	* Заготовка комплексного синуса, пока не реализована.
	* @return <tt>null</tt>
	*/
	public Complex sin() {
		return null;
	}
	/**
	* Возвращает <tt>this - c</tt>.
	* @param c вычитаемое действительное число
	* @return <tt>this - c</tt>
	*/
	public Complex sub(double c) { return cart(re-c,im); }
	/**
	* Возвращает <tt>this - z</tt>.
	* @param z вычитаемое комплексное число
	* @return <tt>this - z</tt>
	*/
	public Complex sub(Complex z) {
		return cart(re-z.re,im-z.im);
	}
}
