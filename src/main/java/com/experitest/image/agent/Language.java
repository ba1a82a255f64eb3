package com.experitest.image.agent;

import java.util.Locale;

/** The text-recognition languages a project can use; each shows the language's own English name. */
public enum Language implements Template {
	LANG_ENG("en"), LANG_FRA("fr"), LANG_DEU("de"), LANG_SPA("es"), LANG_ITA("it"), LANG_POR("pt"), LANG_NLD("nl"),
	LANG_RUS("ru"), LANG_POL("pl"), LANG_TUR("tr"), LANG_HEB("iw"), LANG_ARA("ar"), LANG_CHI_SIM("zh"), LANG_JPN("ja"),
	LANG_KOR("ko");

	private final String code;

	Language(String code) {
		this.code = code;
	}

	public String getCode() {
		return code;
	}

	@Override
	public String getDisplayName() {
		return new Locale(code).getDisplayLanguage(Locale.ENGLISH) + (this == LANG_CHI_SIM ? " (Simplified)" : "");
	}
}
