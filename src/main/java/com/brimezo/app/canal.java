/*
 * Holds one channel and its current programme as strings, set once through a twenty-argument
 * constructor and read through getters by MainActivity's row click handlers. Every field starts as
 * an empty string, and only the two time getters change stored state after construction.
 */
package com.brimezo.app;

public class canal {

    private String idCanal = "";
    private String fecha = "";
    private String nombre = "";
    private String titulo = "";
    private String url2 = "";
    private String url1 = "";
    private String activo = "";
    private String tipo = "";
    private String debug = "";
    private String cast = "";
    private String logo = "";
    private String argumento = "";
    private String hinicio = "";
    private String hfinal = "";
    private String imagen = "";
    private String duracion = "";
    private String otros = "";
    private String genero = "";
    private String paisorigen = "";

    /**
     * The argument order differs from the field order. For example, logo comes after nombre, and
     * destacar is stored in otros and returned by getOtros.
     */
    public canal(String idCanal, String fecha, String nombre, String logo, String url1, String url2, String activo, String genero, String tipo, String debug, String cast, String titulo, String argumento, String hinicio, String hfinal, String secundario, String imagen, String duracion, String destacar, String paisorigen) {
        this.idCanal = idCanal;
        this.fecha = fecha;
        this.nombre = nombre;
        this.url1 = url1;
        this.url2 = url2;
        this.logo = logo;
        this.activo = activo;
        this.tipo = tipo;
        this.genero = genero;
        this.debug = debug;
        this.cast = cast;
        this.titulo = titulo;
        this.argumento = argumento;
        this.hinicio = hinicio;
        this.hfinal= hfinal;
        this.genero = secundario;
        this.imagen = imagen;
        this.duracion = duracion;
        this.otros = destacar;
        this.paisorigen = paisorigen;

    }

    public String getIdCanal() {

        return this.idCanal;
    }

    public String getFecha() {

        return this.fecha;
    }
    public String getNombre() {

        return this.nombre;
    }

    public String getLogo() {

        return this.logo;
    }

    public String getUrl1() {

        return this.url1;
    }
    public String getUrl2() {

        return this.url2;
    }
    public String getTitulo() {

        return this.titulo;
    }

    public String getActivo() {

        return this.activo;
    }

    public String getGenero() {

        return this.genero;
    }

    public String getTipo() {

        return this.tipo;
    }

    public String getDebug() {

        return this.debug;
    }

    public String getCast() {

        return this.cast;
    }

    public String getHinicio() {
        // Keeps only the first five characters and writes them back, so "21:30:00" becomes "21:30"
        // and later calls return the same text. A value shorter than five characters makes
        // substring throw StringIndexOutOfBoundsException.
        this.hinicio = this.hinicio.substring(0, 5);
        return this.hinicio;
    }
    public String getHfinal() {
        // Same truncation as getHinicio, applied to the end time, for example "23:00:00" to
        // "23:00".
        this.hfinal = this.hfinal.substring(0, 5);
        return this.hfinal;
    }
    public String getImagen() {

        return this.imagen;
    }
    public String getArgumento() {

        return this.argumento;
    }

    public String getDuracion() {

        return this.duracion;
    }

    public String getOtros() {

        return this.otros;
    }

    public String getPaisorigen() {

        return this.paisorigen;
    }

}
