/*
 * Declares adapter subclasses for Java types, configured mostly by two flags set in their
 * constructors: setImmutable and setAcceptsNull. The numeric wrappers, Boolean, Character, the
 * untyped adapters, List, Map, Set, Locale and TimeZone set only the immutable flag. String,
 * BigInteger, BigDecimal, Class and Currency set both flags, and StringBuffer and StringBuilder
 * set only accepts-null. The Date, Enum, EnumSet, ByteWrapper and Calendar adapters add no
 * constructor.
 */
package com.galtanor.obfuscated;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.util.Calendar;
import java.util.Currency;
import java.util.Date;
import java.util.EnumSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;

/**
 * Adapters for common Java types.
 */
public class JavaTypeAdapters {

	public static class BooleanAdapter extends AdapterBase<Boolean> {
		public BooleanAdapter() {
			super();
			setImmutable(true);
		}
	}

	public static class ByteAdapter extends AdapterBase<Byte> {
		public ByteAdapter() {
			super();
			setImmutable(true);
		}
	}

	public static class CharacterAdapter extends AdapterBase<Character> {
		public CharacterAdapter() {
			super();
			setImmutable(true);
		}
	}

	public static class ShortAdapter extends AdapterBase<Short> {
		public ShortAdapter() {
			super();
			setImmutable(true);
		}
	}

	public static class IntegerAdapter extends AdapterBase<Integer> {
		public IntegerAdapter() {
			super();
			setImmutable(true);
		}
	}

	public static class LongAdapter extends AdapterBase<Long> {
		public LongAdapter() {
			super();
			setImmutable(true);
		}
	}

	public static class FloatAdapter extends AdapterBase<Float> {
		public FloatAdapter() {
			super();
			setImmutable(true);
		}
	}

	public static class DoubleAdapter extends AdapterBase<Double> {
		public DoubleAdapter() {
			super();
			setImmutable(true);
		}
	}

	/**
	 * Unlike the boxed primitive adapters above it, this one also accepts null.
	 */
	public static class StringAdapter extends AdapterBase<String> {
		public StringAdapter() {
			super();
			setImmutable(true);

			setAcceptsNull(true);
		}
	}

	public static class BigIntegerAdapter extends AdapterBase<BigInteger> {
		public BigIntegerAdapter() {
			super();

			setImmutable(true);

			setAcceptsNull(true);
		}
	}

	public static class BigDecimalAdapter extends AdapterBase<BigDecimal> {

		private final BigIntegerAdapter bigIntegerAdapter;

		public BigDecimalAdapter() {
			super();

			bigIntegerAdapter = new BigIntegerAdapter();

			setAcceptsNull(true);

			setImmutable(true);
		}
	}

	public static class ClassAdapter extends AdapterBase<Class> {
		public ClassAdapter() {
			super();

			setImmutable(true);

			setAcceptsNull(true);
		}
	}

	/**
	 * With no constructor of its own, this adapter sets neither flag.
	 */
	public static class DateAdapter extends AdapterBase<Date> {

	}

	public static class EnumAdapter extends AdapterBase<Enum> {

	}

	public static class EnumSetAdapter extends AdapterBase<EnumSet> {

	}

	public static class CurrencyAdapter extends AdapterBase<Currency> {
		public CurrencyAdapter() {
			// There is no explicit super() call, but Java runs AdapterBase's no-argument
			// constructor first anyway, so this behaves like the adapters that call it.
			setImmutable(true);

			setAcceptsNull(true);
		}
	}

	public static class StringBufferAdapter extends AdapterBase<StringBuffer> {
		public StringBufferAdapter() {
			setAcceptsNull(true);
		}
	}

	public static class StringBuilderAdapter extends AdapterBase<StringBuilder> {

		public StringBuilderAdapter() {
			setAcceptsNull(true);
		}
	}

	/**
	 * Adapts ByteAdapterBase values and declares no constructor, so neither flag is set here.
	 */
	public static class ByteWrapperAdapter extends AdapterBase<ByteAdapterBase>
	{

	}

	/**
	 * A raw AdapterBase with no type argument; B through E differ only in their names.
	 */
	public static class UntypedAdapterB extends AdapterBase {
		public UntypedAdapterB() {
			super();
			setImmutable(true);
		}
	}

	public static class UntypedAdapterC extends AdapterBase {
		public UntypedAdapterC() {
			super();
			setImmutable(true);
		}
	}


	public static class UntypedAdapterD extends AdapterBase {
		public UntypedAdapterD() {
			super();
			setImmutable(true);
		}
	}

	public static class UntypedAdapterE extends AdapterBase {
		public UntypedAdapterE() {
			super();
			setImmutable(true);
		}
	}

	public static class ListAdapter extends AdapterBase<List> {
		public ListAdapter() {
			super();
			setImmutable(true);
		}
	}

	public static class MapAdapter extends AdapterBase<Map> {
		public MapAdapter() {
			super();
			setImmutable(true);
		}
	}

	public static class SetAdapter extends AdapterBase<Set> {

		public SetAdapter() {
			super();
			setImmutable(true);
		}
	}

	/**
	 * Inherits everything from SetAdapterBase; neither flag is set here.
	 */
	public static class DefaultSetAdapter extends SetAdapterBase {

	}

	/**
	 * Extends MapSettings rather than AdapterBase and adds no members.
	 */
	public static class DefaultEnumAdapter extends MapSettings {
	}

    public static class SpanishLocaleAdapter extends AdapterBase<Locale> {
        public SpanishLocaleAdapter() {
            super();

            setImmutable(true);
        }

        /**
         * Language-only Spanish locale, with no country or variant.
         */
        public static final Locale SPANISH = new Locale("es", "", "");
        /**
         * Spanish for Spain, country code ES.
         */
        public static final Locale SPAIN = new Locale("es", "ES", "");
    }

    public static class TimeZoneAdapter extends AdapterBase<TimeZone> {
        public TimeZoneAdapter() {
            setImmutable(true);
        }
    }

    public static class CalendarAdapter extends AdapterBase<Calendar> {

        /**
         * Each CalendarAdapter creates its own TimeZoneAdapter, which is flagged immutable.
         */
        TimeZoneAdapter timeZoneAdapter = new TimeZoneAdapter();
    }
}
