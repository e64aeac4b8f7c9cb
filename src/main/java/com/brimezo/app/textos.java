/*
 * Holds the about-screen texts for one language and country. getTextos builds one from each JSON
 * element, and the getters return the stored strings unchanged.
 */
package com.brimezo.app;

/**
 * Clase lógica para almacenar los textos de la pantalla "About"
 *
 */
public class textos {
    private String lengua; // Lenguaje de los textos
    private String pais; // País de los textos
    private String logo;
    private String texto1;
    private String texto2;
    private String texto3;
    private String texto4;
    private String firma1;
    private String firma2;

    // Constructor
    public textos(String lengua,
                  String pais,
                  String logo,
                  String texto1,
                  String texto2,
                  String texto3,
                  String texto4,
                  String firma1,
                  String firma2) {



        // Values are stored as given, with no checks, and no setter exists, so an instance never
        // changes after construction.
        this.lengua = lengua;
        this.pais = pais;
        this.logo = logo;
        this.texto1 = texto1;
        this.texto2 = texto2;
        this.texto3 = texto3;
        this.texto4 = texto4;
        this.firma1 = firma1;
        this.firma2 = firma2;

    }

    // Métodos geters
    public String getTexto1() {return texto1;}
    public String getTexto2() {return texto2;}
    public String getTexto3() {return texto3;}
    public String getTexto4() {return texto4;}
    public String getFirma1() {return firma1;}
    public String getFirma2() {return firma2;}
    public String getLogo() {
        return logo;
    }

}
